package calmelio;

import java.awt.event.ActionListener;

import javax.swing.JComponent;
import javax.swing.KeyStroke;

/**
 * Key bindings of single components.
 */
final class KeyBindings {

  private KeyBindings() {
  }

  /** Runs the listener when the keystroke is pressed while the component has the focus. */
  static void bind(JComponent component, ActionListener listener, KeyStroke stroke) {
    // Fires only while this component itself has the focus, not a child or another component.
    component.registerKeyboardAction(listener, stroke, JComponent.WHEN_FOCUSED);
  }
}
