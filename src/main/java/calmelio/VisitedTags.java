package calmelio;

import java.util.HashSet;
import java.util.Set;

/** The tags a traversal has reached, so that each is reached once even in a graph with loops. */
final class VisitedTags {
  private final Set<Tag> tags = new HashSet<>();

  /** Marks the tag as reached; false when it was reached before. */
  boolean visit(Tag tag) {
    // Relies on Tag's equals and hashCode; add returns false for a duplicate.
    return tags.add(tag);
  }
}
