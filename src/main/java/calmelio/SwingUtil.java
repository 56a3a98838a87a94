package calmelio;

import java.awt.Component;
import java.awt.Container;

import javax.swing.JComponent;
import javax.swing.JTree;
import javax.swing.SwingUtilities;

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
    SwingUtilities.invokeLater(new Runnable() {
      @Override
      public void run() {
        component.requestFocusInWindow();
      }
    });
  }

  /** Selects the first row of a tree that has no selection, so keyboard users start somewhere. */
  public static void ensureSelection(JComponent component) {
    if (component instanceof JTree) {
      JTree tree = (JTree) component;
      if (tree.isSelectionEmpty() && tree.getRowCount() > 0) {
        tree.setSelectionRow(0);
      }
    }
  }
}
