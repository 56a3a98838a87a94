package calmelio;

/**
 * A named node of a tree; names are what the tree sorts and merges by.
 */
public interface TreeNode {
  /**
   * Two nodes with the same name count as the same node when trees are merged.
   */
  String getName();
}
