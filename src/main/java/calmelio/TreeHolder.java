package calmelio;

import javax.swing.tree.DefaultTreeModel;

/**
 * The model of a tree of BaseTreeNodes together with the one tree view that shows it.
 */
public final class TreeHolder extends DefaultTreeModel {
  private TreeView tree;

  public TreeHolder(BaseTreeNode root) {
    super(root);
  }

  @Override
  public BaseTreeNode getRoot() {
    // The cast holds only as long as every root set on this model is a BaseTreeNode.
    return (BaseTreeNode) super.getRoot();
  }

  /** The view of this model, made on first use. */
  public TreeView getTree() {
    // The view is made lazily; every later call returns the same view.
    if (tree == null)
      tree = new TreeView(this);
    return tree;
  }
}
