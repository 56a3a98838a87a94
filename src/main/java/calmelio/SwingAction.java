package calmelio;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Icon;

/**
 * A Swing action whose work is in run(); buttons, menu items and key bindings all call it.
 */
public abstract class SwingAction extends AbstractAction {

  /** Does the work of the action. */
  public abstract void run();

  @Override
  public final void actionPerformed(ActionEvent e) {
    // run() is skipped while the action is disabled, so neither key bindings nor direct calls to
    // actionPerformed can trigger it.
    if (isEnabled())
      run();
  }

  public final void setText(String text) {
    putValue(NAME, text);
  }

  public final void setIcon(Icon icon) {
    putValue(SMALL_ICON, icon);
  }

  /** The selected state shown by toggle buttons and check box menu items of this action. */
  public final void setSelected(boolean selected) {
    putValue(SELECTED_KEY, selected);
  }
}
