/*
 * Sorts tree nodes by case-sensitive String.compareTo of their names, for AbstractDirectoryNode's
 * in-place sorting.
 */
package calmelio;

import java.util.Comparator;

final class NodeNameComparator implements Comparator {
  public int compareByName(
      final TreeNode n1,
      final TreeNode n2) {
    return n1.getName().compareTo(n2.getName());
  }

  @Override
  public int compare(final Object o1, final Object o2) {
    return compareByName((TreeNode) o1, (TreeNode) o2);
  }
}
