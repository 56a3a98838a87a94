package calmelio;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

/**
 * Orders tags by the revisions they are placed on: tags on the same revision form one group, the
 * groups follow the revision numbers.
 */
final class TagOrderBuilder {
  private final TagRegistry registry;
  /** Tag -> the tagged paths it was added with, in the order added. */
  private final Map<Tag, List<TaggedPath>> paths = new HashMap<>();

  TagOrderBuilder(TagRegistry registry) {
    this.registry = registry;
  }

  /** Adds the tagged paths (TaggedPath) to the order. */
  public void addTags(Set taggedPaths) {
    for (Iterator i = taggedPaths.iterator(); i.hasNext();) {
      TaggedPath path = (TaggedPath) i.next();
      Tag tag = registry.getTag(path.getTagName(), path.isExtensionStripped());
      // A tag's list is created with its first path.
      List<TaggedPath> list = paths.computeIfAbsent(tag, k -> new ArrayList<>());
      // A path already recorded for the tag is skipped, so adding the same paths twice does not
      // make the tag count as placed more than once.
      if (!containsPath(list, path.getPath())) {
        list.add(path);
      }
    }
  }

  /**
   * Groups the included tags by revision, lowest revision first.
   *
   * @param branch       the branch the tags lie on (null for the trunk); only the included tags
   *                     are ordered
   * @param includedTags the tags to order
   * @param prior        receives the tags that were placed on more than one revision; such a tag
   *                     is ordered by its lowest revision
   * @return a list of sets of tags
   */
  public List getOrderedTags(Tag branch, Set includedTags, Set prior) {
    // The key arrays are compared by content through compare, so tags on equal revisions share one
    // group, e.g. {1,2} before {1,2,2,1} before {1,3}.
    TreeMap<int[], Set<Tag>> groups = new TreeMap<>(TagOrderBuilder::compare);
    for (Iterator i = includedTags.iterator(); i.hasNext();) {
      Tag tag = (Tag) i.next();
      // The branch itself is compared by identity and never placed in a group.
      if (tag == branch) {
        continue;
      }
      List<TaggedPath> list = paths.get(tag);
      // A tag without recorded paths keeps the empty key, which sorts before every revision.
      int[] key = new int[0];
      if (list != null) {
        key = list.get(0).getSegments();
        for (TaggedPath path : list) {
          if (compare(path.getSegments(), key) < 0) {
            key = path.getSegments();
          }
        }
        // prior receives tags with more than one distinct path, each grouped by its lowest
        // revision.
        if (list.size() > 1) {
          prior.add(tag);
        }
      }
      groups.computeIfAbsent(key, k -> new LinkedHashSet<>()).add(tag);
    }
    // Groups follow ascending revision; tags inside a group keep the iteration order of
    // includedTags.
    return new ArrayList<>(groups.values());
  }

  private static boolean containsPath(List<TaggedPath> list, String path) {
    for (TaggedPath p : list) {
      if (p.getPath().equals(path)) {
        return true;
      }
    }
    return false;
  }

  /** Compares revision numbers component by component; a prefix comes first. */
  private static int compare(int[] a, int[] b) {
    for (int i = 0; i < Math.min(a.length, b.length); i++) {
      if (a[i] != b[i]) {
        return a[i] < b[i] ? -1 : 1;
      }
    }
    return Integer.compare(a.length, b.length);
  }
}
