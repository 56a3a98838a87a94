package calmelio;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * A directed graph of tags: each link leads from a tag to a tag that lies below it (a branch to
 * the tags on it). Links keep the order in which they were added.
 */
final class TagGraph {
  private final Map<Tag, Set<Tag>> links = new LinkedHashMap<>();

  public void addLink(Tag from, Tag to) {
    // The LinkedHashSet keeps links in the order added and ignores a link added twice.
    links.computeIfAbsent(from, k -> new LinkedHashSet<>()).add(to);
  }

  public boolean hasLink(Tag from, Tag to) {
    Set<Tag> targets = links.get(from);
    return targets != null && targets.contains(to);
  }

  /**
   * Walks the links breadth first from the start tag and returns the tags reached, in the order
   * reached, without the start itself.
   *
   * @param filter  the links to follow; null follows all
   * @param policy  how far to go
   * @param visited the tags already reached; each tag is returned once
   */
  public List traverse(Tag start, EdgeFilter filter, TraversalPolicy policy, VisitedTags visited) {
    List<Tag> result = new ArrayList<>();
    List<Tag> level = new ArrayList<>();
    level.add(start);
    // The start is marked visited first, so a link back to it never returns it.
    visited.visit(start);
    // Depth 1 is the start's direct targets; the walk ends when the policy refuses a depth or a
    // level reaches nothing new.
    for (int depth = 1; !level.isEmpty() && policy.goesTo(depth); depth++) {
      List<Tag> next = new ArrayList<>();
      for (Tag from : level) {
        Set<Tag> targets = links.get(from);
        if (targets == null) {
          continue;
        }
        for (Tag to : targets) {
          // The filter is checked before visit, so a refused link never marks its target as
          // reached.
          if ((filter == null || filter.accepts(from, to)) && visited.visit(to)) {
            result.add(to);
            next.add(to);
          }
        }
      }
      level = next;
    }
    return result;
  }
}
