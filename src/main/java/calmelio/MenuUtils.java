package calmelio;

import javax.swing.JComponent;
import javax.swing.JPopupMenu;

/**
 * Helpers for popup menus.
 */
public final class MenuUtils {

  private MenuUtils() {
  }

  public static void addAction(JPopupMenu menu, ToolAction action) {
    // Each call makes a new item bound to the action.
    menu.add(MenuItems.createMenuItem(action));
  }

  /** Shows the menu right below the component, aligned to its left edge. */
  public static void showPopup(JComponent component, JPopupMenu menu) {
    menu.show(component, 0, component.getHeight());
  }
}
