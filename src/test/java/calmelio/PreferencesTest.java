package calmelio;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.awt.Component;
import java.awt.Container;
import java.util.HashSet;

import javax.swing.JFormattedTextField;
import javax.swing.JLabel;

import org.junit.jupiter.api.Test;

/**
 * Preferences (issue 15): a number typed on the commit page ("Remember up to") is stored by OK and
 * read back by StartupOptions.load; a number out of the page's range is refused with a
 * ValidationException.
 */
class PreferencesTest {

  @Test
  void changedValueIsStoredAndOutOfRangeIsRefused() throws Exception {
    MainFrame frame = StartTest.openWindow();
    PreferencesDialog dialog = StartTest.onEdt(() -> {
      PreferencesDialog d = new PreferencesDialog(frame.getApplication(), frame.getActions(), frame.getDialogHost());
      d.onShow();
      return d;
    });
    JFormattedTextField field = StartTest.onEdt(() -> (JFormattedTextField) label(dialog.getComponent()).getLabelFor());
    int value = StartTest.onEdt(() -> "23".equals(field.getText())) ? 24 : 23;
    StartTest.onEdt(() -> {
      field.setText(String.valueOf(value));
      dialog.apply();
      return null;
    });
    assertEquals(value, StartupOptions.load(new HashSet(), null).getActionSettings().getCommitSettings()
        .getMaxCommitMessagesToRemember());

    StartTest.onEdt(() -> {
      field.setText("500");
      return null;
    });
    assertThrows(ValidationException.class, () -> StartTest.onEdt(() -> {
      dialog.apply();
      return null;
    }));
  }

  private static JLabel label(Component component) {
    if (component instanceof JLabel && "Remember up to".equals(((JLabel) component).getText())) {
      return (JLabel) component;
    }
    if (component instanceof Container) {
      for (Component child : ((Container) component).getComponents()) {
        JLabel found = label(child);
        if (found != null) {
          return found;
        }
      }
    }
    return null;
  }
}
