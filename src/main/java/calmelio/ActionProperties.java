package calmelio;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.Icon;

/**
 * Typed access to the values of a Swing action.
 */
final class ActionProperties {

  private ActionProperties() {
  }

  static Icon smallIcon(AbstractAction action) {
    // Null when the action has no small icon.
    return (Icon) action.getValue(Action.SMALL_ICON);
  }
}
