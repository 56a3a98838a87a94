package calmelio;

/**
 * A file in a tree; its parent is the directory node that holds it.
 */
public interface FileTreeNode extends TreeNode {
  /** The directory node holding this file, or null while it is not yet added. */
  DirectoryTreeNode getTreeParent();
}
