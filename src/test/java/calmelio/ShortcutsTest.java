/*
 * Drives the keyboard shortcuts page on the event thread as a user would: it selects the
 * LAUNCH_FILE row, sets the key in the field, clicks Assign, applies the keys and saves. The key
 * is then checked on the window's live action and in a freshly loaded UiSettings.
 */
package calmelio;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.awt.Component;
import java.awt.Container;
import java.util.HashSet;

import javax.swing.AbstractButton;
import javax.swing.Action;
import javax.swing.KeyStroke;

import org.junit.jupiter.api.Test;

/**
 * The keyboard shortcuts page of Preferences: a key assigned to an action works in the window and
 * is kept in uiSettings.xml.
 */
class ShortcutsTest {

  @Test
  void assignedKeyReachesTheWindowAndIsKept() throws Exception {
    MainFrame frame = StartTest.openWindow();
    KeyStroke key = KeyStroke.getKeyStroke("ctrl shift E");
    StartTest.onEdt(() -> {
      AcceleratorSettingsPanel page = new AcceleratorSettingsPanel(frame.getDialogHost());
      page.populate(frame.getActions());
      Component component = page.getComponent();
      // Every row is scanned; if the key matched more than once, the last matching row would stay
      // selected.
      for (int row = 0; row < page.model.actions().size(); row++) {
        if (((ActionRow) page.model.actions().get(row)).getKey().equals(ActionIds.LAUNCH_FILE)) {
          page.model.table().setRowSelectionInterval(row, row);
        }
      }
      page.acceleratorField.setStroke(key);
      // doClick runs the button's listeners at once on this thread, so the assignment is made
      // before applyAccelerators runs.
      button(component, "Assign").doClick();
      page.applyAccelerators();
      frame.getApplication().save();
      return null;
    });
    // These checks run only after onEdt has returned, so the assignment and the save have finished
    // by then.
    assertEquals(key, frame.getActions().getAction(ActionIds.LAUNCH_FILE).getValue(Action.ACCELERATOR_KEY));
    UiSettings stored = UiSettings.load(new HashSet(), true, new ActionSet());
    assertEquals(key, stored.getAccelerator(ActionIds.LAUNCH_FILE, null));
  }

  /**
   * Returns the first button whose text equals the given text, searching depth-first with the
   * component itself checked before its children. It returns null when no button matches.
   */
  static AbstractButton button(Component component, String text) {
    if (component instanceof AbstractButton && text.equals(((AbstractButton) component).getText())) {
      return (AbstractButton) component;
    }
    if (component instanceof Container) {
      for (Component child : ((Container) component).getComponents()) {
        AbstractButton found = button(child, text);
        if (found != null) {
          return found;
        }
      }
    }
    return null;
  }
}
