package calmelio;

import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreePath;

/**
 * A node of a repository tree. A plain TreeItem is the "Loading" placeholder a folder holds until
 * its children are listed.
 */
public class TreeItem extends DefaultMutableTreeNode {
  public TreeItem() {
  }

  public final void addChild(TreeItem child) {
    add(child);
  }

  public final void removeChildren() {
    // Afterwards this node is a leaf until children are added again.
    removeAllChildren();
  }

  /** The path from the tree's root to this node. */
  public final TreePath getTreePath() {
    // getPath runs from the root down to this node, so the path fits the model's rows.
    return new TreePath(getPath());
  }
}
