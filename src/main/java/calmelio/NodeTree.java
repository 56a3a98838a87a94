package calmelio;

import javax.swing.JTree;
import javax.swing.ToolTipManager;
import javax.swing.text.Position;
import javax.swing.tree.TreePath;
import javax.swing.tree.TreeSelectionModel;

/** The view of a NodeTreeModel. */
public final class NodeTree extends JTree {
  public NodeTree(NodeTreeModel model) {
    super(model);
    // The model learns its single view here; a second NodeTree would replace it.
    model.setTree(this);
  }

  /** The common look: rows sized by the renderer, tool tips, lines between nodes. */
  public void installDefaults() {
    // With row height 0, each row takes the height its renderer asks for.
    setRowHeight(0);
    // Only the Metal look and feel reads this property.
    putClientProperty("JTree.lineStyle", "Angled");
    ToolTipManager.sharedInstance().registerComponent(this);
  }

  /** Swing's own prefix search is off: TreeSearch does type-ahead by the node labels. */
  @Override
  public TreePath getNextMatch(String prefix, int startingRow, Position.Bias bias) {
    // Null means no match, so JTree never selects a row by the typed prefix.
    return null;
  }

  public void setSingleSelection() {
    getSelectionModel().setSelectionMode(TreeSelectionModel.SINGLE_TREE_SELECTION);
  }

  public void setMultipleSelection() {
    getSelectionModel().setSelectionMode(TreeSelectionModel.DISCONTIGUOUS_TREE_SELECTION);
  }
}
