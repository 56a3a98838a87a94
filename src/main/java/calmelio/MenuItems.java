package calmelio;

import javax.swing.JCheckBoxMenuItem;
import javax.swing.JMenuItem;

/**
 * Creates menu items for tool actions.
 */
public final class MenuItems {

  private MenuItems() {
  }

  /**
   * A check box item for checkable actions, a plain item otherwise. The item takes name, icon,
   * tooltip, enabled and checked state and accelerator from the action and follows their changes.
   */
  public static JMenuItem createMenuItem(ToolAction action) {
    JMenuItem item = action.isCheckable() ? new JCheckBoxMenuItem() : new JMenuItem();
    // Nothing here keeps the binder; the listener it adds to the item keeps it alive as long as
    // the item.
    new IconMenuItemBinder(item).bindAction(action);
    return item;
  }
}
