/*
 * Gives MergeIterator its order in directory merges: nodes compare by case-sensitive
 * String.compareTo of their names.
 */
package calmelio;

final class NodeNameOrder implements MergeOrder {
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
