package calmelio;

import javax.swing.JTree;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.TreePath;

/**
 * The selection of a working-copy or repository tree whose nodes are {@link RepoPath}s.
 */
public final class TreeSelection implements SelectionSource {

  private final JTree tree;

  public TreeSelection(JTree tree) {
    // A null tree is refused here, not at the first selection query.
    this.tree = Assert.notNull(tree);
  }

  /** The selected node, or null if nothing is selected. */
  public RepoPath getPath() {
    TreePath path = tree.getSelectionPath();
    // Every node of the tree must be a RepoPath, or this cast fails.
    return path == null ? null : (RepoPath) path.getLastPathComponent();
  }

  @Override
  public Selection getSelection() {
    RepoPath node = getPath();
    // The root is passed even with nothing selected; the node is then null.
    RepoPath root = (RepoPath) tree.getModel().getRoot();
    return new Selection(root, node);
  }

  /** The listener is told about every change of the selection. */
  public void addListener(TreeSelectionListener listener) {
    tree.addTreeSelectionListener(listener);
  }

  /** Lets the user select in the tree or not. */
  public void setEnabled(boolean enabled) {
    tree.setEnabled(enabled);
  }

  /** The last node of the tree's selected path, or null: {@link SwingUtil#getSelectedNode}. */
  public static <T> T getSelectedNode(JTree tree) {
    return SwingUtil.getSelectedNode(tree);
  }

  /**
   * This is a raw list, as SwingUtil gives it; its element type is not checked.
   */
  public static java.util.List getSelectedNodes(JTree tree) {
    return SwingUtil.getSelectedNodes(tree);
  }
}
