package calmelio;

import java.util.List;

/**
 * A directory in a tree: sub directories as children, files as entries.
 */
public interface DirectoryTreeNode extends TreeNode {
  /** The sub directory nodes. */
  List getChildren();

  /** The file entries of this directory. */
  List getEntries();

  /** The directory above, or null for the root. */
  Object getTreeParent();
}
