package calmelio;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.KeyStroke;

/**
 * A field that takes a keystroke: pressing a key together with its modifiers in the field sets
 * the keystroke, shown as text. Enter and Escape without modifiers are left to the dialog. The
 * listeners hear every change, also of a keystroke set by the program.
 */
final class KeyStrokeField extends TextField implements KeyStrokeModel {

  private final List<EventHandler> listeners = new ArrayList<EventHandler>();
  private KeyStroke stroke;

  KeyStrokeField(String label) {
    super(label);
    // Not editable, so typed characters never change the text; only key presses set it.
    getComponent().setEditable(false);
    getComponent().addKeyListener(new KeyAdapter() {
      @Override
      public void keyPressed(KeyEvent e) {
        int code = e.getKeyCode();
        switch (code) {
          case KeyEvent.VK_SHIFT: case KeyEvent.VK_CONTROL: case KeyEvent.VK_ALT:
          case KeyEvent.VK_META: case KeyEvent.VK_ALT_GRAPH: case KeyEvent.VK_UNDEFINED:
            // Waits for the key that goes with the modifiers.
            return;
          case KeyEvent.VK_ENTER: case KeyEvent.VK_ESCAPE:
            // Plain Enter and Escape are not consumed, so the dialog's default and cancel actions
            // still run.
            if (e.getModifiersEx() == 0) return;
            break;
          default:
            break;
        }
        // Consumed so that the dialog does not act on the key as well.
        e.consume();
        setStroke(KeyStroke.getKeyStroke(code, e.getModifiersEx()));
      }
    });
  }

  public KeyStroke getStroke() {
    return stroke;
  }

  @Override
  public KeyStroke getKeyStroke() {
    return getStroke();
  }

  /** Sets the keystroke (null: none) and tells the listeners. */
  public void setStroke(KeyStroke keyStroke) {
    stroke = keyStroke;
    setText(KeyText.format(keyStroke));
    // Iterates over a copy, so a listener may add listeners while it is being told.
    for (EventHandler listener : new ArrayList<EventHandler>(listeners))
      listener.handle(this);
  }

  /** Enables the field for a keystroke that can be assigned. */
  public void setAssignable(boolean assignable) {
    setEnabled(assignable);
  }

  @Override
  public void addListener(EventHandler listener) {
    listeners.add(listener);
  }
}
