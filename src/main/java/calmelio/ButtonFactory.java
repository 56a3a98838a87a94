package calmelio;

import java.beans.PropertyChangeListener;

import javax.swing.AbstractAction;
import javax.swing.AbstractButton;
import javax.swing.Action;
import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JCheckBoxMenuItem;
import javax.swing.JMenuItem;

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

  public static JMenuItem createMenuItem(AbstractAction action) {
    // Only a checkable ToolAction gets a check box item. Plain actions always get a plain item.
    JMenuItem item = checkable(action) ? new JCheckBoxMenuItem() : new JMenuItem();
    new IconMenuItemBinder(item).bindAction(action);
    // Menu items show no tooltip, whatever the binder set.
    item.setToolTipText(null);
    return item;
  }

  /**
   * A tool bar button (a toggle button for a checkable action): with or without its text, with the
   * action's description as tooltip. It never takes the focus, shows its border only under the
   * mouse and runs the action when the mouse is released over it.
   */
  public static AbstractButton create(ToolAction action, boolean showText, boolean forToolBar) {
    AbstractButton button = action.isCheckable() ? new ToggleActionButton() : new MouseActionButton();
    button.setAction(action);
    // The buttons only keep the action to run it; they follow its state here.
    PropertyChangeListener follow = e -> {
      Icon icon = (Icon) action.getValue(Action.SMALL_ICON);
      // Without an icon the name is always shown, so the button is never blank.
      button.setText(showText || icon == null ? action.getName() : null);
      button.setIcon(icon);
      button.setToolTipText(action.getTooltipText());
      button.setEnabled(action.isEnabled());
      button.setSelected(action.isChecked());
    };
    // Runs once with no event, because the listener ignores its argument. This puts the button in
    // the action's current state.
    follow.propertyChange(null);
    // The action keeps this listener and, through it, the button for as long as the action lives.
    action.addPropertyChangeListener(follow);
    return button;
  }

  private static boolean checkable(Action action) {
    return action instanceof ToolAction && ((ToolAction) action).isCheckable();
  }
}
