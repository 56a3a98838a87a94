package calmelio;

import javax.swing.AbstractButton;
import javax.swing.Action;
import javax.swing.JButton;
import javax.swing.JCheckBoxMenuItem;
import javax.swing.JMenuItem;
import javax.swing.JToggleButton;

/**
 * Creates buttons and menu items for actions. Checkable ToolActions get toggle buttons and check
 * box menu items, which follow the action's checked state.
 */
public final class ButtonFactory {
  private ButtonFactory() {
  }

  public static JButton createButton(Action action) {
    return new JButton(action);
  }

  public static JButton create(Action action) {
    return createButton(action);
  }

  public static JMenuItem createMenuItem(Action action) {
    JMenuItem item = checkable(action) ? new JCheckBoxMenuItem(action) : new JMenuItem(action);
    item.setToolTipText(null);
    return item;
  }

  /**
   * A tool bar button: with or without its text, with the action's description as tooltip. A
   * button for a tool bar never takes the focus and shows its border only under the mouse.
   */
  public static AbstractButton create(ToolAction action, boolean showText, boolean forToolBar) {
    AbstractButton button = action.isCheckable() ? new JToggleButton(action) : new JButton(action);
    button.setHideActionText(!showText && action.getValue(Action.SMALL_ICON) != null);
    button.setToolTipText(action.getTooltipText());
    if (forToolBar) {
      button.setFocusable(false);
      button.setRolloverEnabled(true);
    }
    return button;
  }

  private static boolean checkable(Action action) {
    return action instanceof ToolAction && ((ToolAction) action).isCheckable();
  }
}
