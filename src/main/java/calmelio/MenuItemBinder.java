package calmelio;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.lang.ref.WeakReference;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.InputMap;
import javax.swing.JCheckBoxMenuItem;
import javax.swing.JMenuItem;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;

/**
 * Keeps a menu item in step with an action: text, tooltip, enabled and checked state and
 * accelerator. A click on the item runs the action (a check box item first hands its new state to it).
 */
class MenuItemBinder extends PropertyChangeHandler {

  private final JMenuItem item;
  /**
   * Null until bindAction; clicks do nothing before then.
   */
  private AbstractAction action;

  MenuItemBinder(JMenuItem item) {
    super(item);
    this.item = Assert.notNull(item);
    item.addActionListener(e -> {
      if (action == null) return;
      // A check box has already toggled when this runs, so the action learns the new state before
      // it runs.
      if (item instanceof JCheckBoxMenuItem) action.putValue(Action.SELECTED_KEY, Boolean.valueOf(item.isSelected()));
      action.actionPerformed(e);
    });
  }

  public JMenuItem getMenuItem() {
    return item;
  }

  /** Binds the item to the action in place of the one bound before. */
  public void bindAction(AbstractAction newAction) {
    action = newAction;
    // A previously bound action's Forwarder is not removed here; it removes itself the next time
    // that action fires a change.
    action.addPropertyChangeListener(new Forwarder(this, newAction));
    // Pushes the current values as if they had just changed, so the item matches the action right
    // away.
    onPropertyChanged(Action.NAME, null, action.getValue(Action.NAME));
    onPropertyChanged(Action.SHORT_DESCRIPTION, null, action.getValue(Action.SHORT_DESCRIPTION));
    onPropertyChanged("enabled", null, Boolean.valueOf(action.isEnabled()));
    onPropertyChanged(Action.ACCELERATOR_KEY, null, action.getValue(Action.ACCELERATOR_KEY));
    onPropertyChanged(Action.SELECTED_KEY, null, action.getValue(Action.SELECTED_KEY));
  }

  @Override
  protected void onPropertyChanged(String key, Object oldValue, Object newValue) {
    if (key.equals(Action.NAME)) {
      item.setText((String) newValue);
    } else if (key.equals(Action.SHORT_DESCRIPTION)) {
      item.setToolTipText((String) newValue);
    } else if (key.equals("enabled")) {
      // Only Boolean.TRUE enables or checks the item; null and any other value count as false.
      item.setEnabled(Boolean.TRUE.equals(newValue));
    } else if (key.equals(Action.SELECTED_KEY)) {
      item.setSelected(Boolean.TRUE.equals(newValue));
    } else if (key.equals(Action.ACCELERATOR_KEY)) {
      item.setAccelerator((KeyStroke) newValue);
      // After the menu UI has reacted to the new accelerator.
      SwingUtilities.invokeLater(new InputMapUpdater(this, item, (KeyStroke) newValue, (KeyStroke) oldValue));
    }
  }

  /**
   * Hears the action for the binder only while the binder's item is in use (popup menus are made
   * anew on each show): once the item is gone or bound to another action, it leaves the action.
   */
  private static final class Forwarder implements PropertyChangeListener {
    /**
     * Held weakly, so the action's listener list does not keep a dropped popup item alive.
     */
    private final WeakReference<MenuItemBinder> binder;
    private final AbstractAction action;

    Forwarder(MenuItemBinder binder, AbstractAction action) {
      this.binder = new WeakReference<>(binder);
      this.action = action;
    }

    @Override
    public void propertyChange(PropertyChangeEvent e) {
      MenuItemBinder target = binder.get();
      if (target == null || target.action != action) action.removePropertyChangeListener(this);
      else target.propertyChange(e);
    }
  }

  /** Makes the stroke click the item and drops a binding the previous stroke left behind. */
  void updateInputMap(InputMap map, KeyStroke stroke, KeyStroke previous) {
    // The old stroke is removed only when it differs from the new one, so re-binding the same
    // stroke keeps its mapping.
    if (previous != null && !previous.equals(stroke)) map.remove(previous);
    if (stroke != null) map.put(stroke, "doClick");
  }
}
