package calmelio;

import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

/**
 * Maps keys to the set of values recorded for them: a tag to the tree nodes created for it
 * ({@link RevisionTreeBuilder}), or a revision to the tags on it ({@link TagMap}).
 */
class TagNodeMap {
  /**
   * Keys are Tags or revision Strings; one map holds both kinds.
   */
  private final Map<Object, Set<Object>> entries = new HashMap<>();

  /** Records the node created for the tag. */
  public void put(Tag tag, RevisionTreeNode node) {
    add(tag, node);
  }

  /** The nodes recorded for the tag; empty when none. */
  public Set get(Tag tag) {
    return values(tag);
  }

  /** The tags recorded for the revision; empty when none (or for a null revision). */
  public Set getTagsForRevision(String revision) {
    return values(revision);
  }

  protected final void add(Object key, Object value) {
    // Values keep the order they were added in; adding the same value again changes nothing.
    entries.computeIfAbsent(key, k -> new LinkedHashSet<>()).add(value);
  }

  private Set values(Object key) {
    Set<Object> values = entries.get(key);
    // A read-only view: callers cannot change the stored set but see later additions; an unknown
    // or null key gives the empty set.
    return values == null ? Collections.emptySet() : Collections.unmodifiableSet(values);
  }
}
