package calmelio;

import java.awt.event.InputEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

import javax.swing.JComponent;

/**
 * Search by typing over a list of actions: the typed letters select the next row whose text
 * starts with them.
 */
final class ActionMenus {

  /** After this pause, typing starts a new search. */
  private static final long PAUSE_MILLIS = 1000;

  private ActionMenus() {
  }

  static void install(JComponent list, final ListRowBase rows) {
    list.addKeyListener(new KeyAdapter() {
      private final StringBuilder typed = new StringBuilder();
      // Zero at first, so the first keystroke always starts a new search.
      private long last;

      @Override
      public void keyTyped(KeyEvent e) {
        char c = e.getKeyChar();
        int commands = InputEvent.CTRL_DOWN_MASK | InputEvent.ALT_DOWN_MASK | InputEvent.META_DOWN_MASK;
        // Control characters and keys with Ctrl, Alt or Meta are left for shortcuts, not added to
        // the search text.
        if (c == KeyEvent.CHAR_UNDEFINED || Character.isISOControl(c) || (e.getModifiersEx() & commands) != 0)
          return;
        // Measured with event times, e.g. a gap of 1200 ms between two keys starts over.
        if (e.getWhen() - last > PAUSE_MILLIS) typed.setLength(0);
        last = e.getWhen();
        typed.append(c);
        // A first letter moves on to the next match; more letters refine the current one.
        rows.select(typed.toString(), typed.length() == 1);
        // Consumed so the typed letter is not handled again by the component.
        e.consume();
      }
    });
  }
}
