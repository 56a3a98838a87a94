package calmelio;

import java.awt.Component;
import java.awt.Container;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JComponent;
import javax.swing.JTree;
import javax.swing.SwingUtilities;
import javax.swing.tree.TreePath;

/** Small Swing helpers for focus, visibility and tree selection. */
public final class SwingUtil {
  private SwingUtil() {
  }

  /** True when the container is showing on screen (it and all its parents are visible). */
  public static boolean isShowing(Container container) {
    return container.isShowing();
  }

  /** Asks for the focus in the window of the component once pending events are done. */
  public static void requestFocus(final Component component) {
    // Deferred to the event queue, so the request runs after the events already pending, e.g.
    // after the window is shown.
    SwingUtilities.invokeLater(new Runnable() {
      @Override
      public void run() {
        component.requestFocusInWindow();
      }
    });
  }

  /** The last node of the tree's (first) selected path, or null when nothing is selected. */
  @SuppressWarnings("unchecked")
  public static <T> T getSelectedNode(JTree tree) {
    TreePath path = tree.getSelectionPath();
    // The cast is unchecked, so a wrong T fails at the caller's assignment, not here.
    return path == null ? null : (T) path.getLastPathComponent();
  }

  /** The last nodes of all selected paths, in selection order; empty when nothing is selected. */
  public static List getSelectedNodes(JTree tree) {
    List result = new ArrayList();
    // When nothing is selected, getSelectionPaths returns null rather than an empty array.
    TreePath[] paths = tree.getSelectionPaths();
    if (paths != null) {
      for (TreePath path : paths) {
        result.add(path.getLastPathComponent());
      }
    }
    return result;
  }

  /** Selects the first row of a tree that has no selection, so keyboard users start somewhere. */
  public static void ensureSelection(JComponent component) {
    if (component instanceof JTree) {
      JTree tree = (JTree) component;
      // A tree without rows is left as it is. Components that are not trees are ignored.
      if (tree.isSelectionEmpty() && tree.getRowCount() > 0) {
        tree.setSelectionRow(0);
      }
    }
  }
}
