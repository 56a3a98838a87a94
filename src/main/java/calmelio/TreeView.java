package calmelio;

import java.awt.Cursor;
import java.awt.event.MouseListener;

import javax.swing.JComponent;
import javax.swing.JTree;
import javax.swing.tree.TreeModel;

/**
 * The tree component used for the project's directory tree and for page trees. While the project
 * is busy the tree shows a wait cursor, and afterwards it is laid out again because node states
 * may have changed.
 */
public class TreeView extends JTree {

  public TreeView(TreeModel model) {
    super(model);
  }

  /** The component to repaint or to put into a scroll pane. */
  public JComponent getComponent() {
    return this;
  }

  /** Marks the tree busy (wait cursor) or not, and repaints the node states. */
  public void refresh(boolean busy) {
    // A null cursor makes the tree take the cursor of its parent again.
    setCursor(busy ? Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR) : null);
    repaint();
  }

  /** Ends the busy state and lays out all rows again, since node labels may have changed. */
  public void reset() {
    setCursor(null);
    // treeDidChange lays out and repaints the rows without collapsing expanded nodes.
    treeDidChange();
  }

  /** Installs an extension of the tree, such as its context menu. */
  public void installExtension(MouseListener extension) {
    addMouseListener(extension);
  }

  /** Expands every row, including rows that appear by expanding. */
  public void expandAll() {
    for (int row = 0; row < getRowCount(); row++) {
      // getRowCount is read again each pass, so rows made visible by expanding are reached too.
      expandRow(row);
    }
  }
}
