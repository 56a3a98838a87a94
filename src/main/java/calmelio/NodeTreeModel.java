package calmelio;

import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreeNode;
import javax.swing.tree.TreePath;

/** Model of a repository tree together with the one NodeTree that shows it. */
public final class NodeTreeModel extends DefaultTreeModel {
  private NodeTree tree;

  /** A model without root; setRoot gives it one. */
  public NodeTreeModel() {
    // DefaultTreeModel accepts a null root, and the tree stays empty until setRoot.
    super(null);
  }

  /** The tree showing this model (set when the NodeTree is created for it). */
  public NodeTree getTree() {
    return tree;
  }

  void setTree(NodeTree tree) {
    this.tree = tree;
  }

  /** Tells the view that the children below the path's last node have changed. */
  public void reload(TreePath path) {
    // DefaultTreeModel reports a structure change below the node, which resets the expansion
    // there.
    reload((TreeNode) path.getLastPathComponent());
  }
}
