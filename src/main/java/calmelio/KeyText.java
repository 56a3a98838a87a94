package calmelio;

import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;

import javax.swing.KeyStroke;

/**
 * Keystrokes as text, such as "Ctrl+Shift+O".
 */
final class KeyText {

  private KeyText() {
  }

  /** The modifiers and the key, joined by "+"; null for no keystroke. */
  static String format(KeyStroke stroke) {
    if (stroke == null) return null;
    String modifiers = InputEvent.getModifiersExText(stroke.getModifiers());
    String key = KeyEvent.getKeyText(stroke.getKeyCode());
    // Without modifiers only the key shows, e.g. "F5" rather than "+F5".
    return modifiers.isEmpty() ? key : modifiers + "+" + key;
  }
}
