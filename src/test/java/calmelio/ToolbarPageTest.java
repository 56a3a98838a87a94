package calmelio;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

import javax.swing.JTable;

import org.junit.jupiter.api.Test;

/**
 * The toolbar page of Preferences (issue 6): an action removed there with "Remove >>" is gone from
 * UiSettings' toolbar after OK, and from the stored settings read again.
 */
class ToolbarPageTest {

  @Test
  void removedActionIsGoneAfterOkAndAfterLoad() throws Exception {
    // The default toolbar, whatever earlier runs removed from it.
    java.nio.file.Files.deleteIfExists(SettingsDirectory.getFile("uiSettings.xml").toPath());
    MainFrame frame = StartTest.openWindow();
    ActionKey removed = StartTest.onEdt(() -> {
      PreferencesDialog dialog = new PreferencesDialog(frame.getApplication(), frame.getActions(), frame.getDialogHost());
      dialog.onShow();
      JTable group = toolbarTable(dialog.getComponent());
      ToolbarLayout layout = (ToolbarLayout) group.getModel();
      int row = 0;
      while (((ToolbarEntry) layout.getEntries().get(row)).isSeparator()) {
        row++;
      }
      ActionKey action = ((ToolbarEntry) layout.getEntries().get(row)).action;
      group.setRowSelectionInterval(row, row);
      ShortcutsTest.button(group.getParent().getParent().getParent(), "Remove >>").doClick();
      dialog.apply();
      return action;
    });
    assertNotNull(removed);
    assertFalse(actions(frame.getApplication().getUiSettings().getToolBar()).contains(removed));
    List stored = actions(UiSettings.load(new HashSet(), true, new ActionSet()).getToolBar());
    assertFalse(stored.isEmpty());
    assertFalse(stored.contains(removed), stored.toString());
  }

  private static List actions(MenuStructure menu) {
    List keys = new ArrayList();
    menu.visit(new MenuVisitor() {
      @Override
      public void visitAction(ActionKey key) {
        keys.add(key);
      }
    });
    return keys;
  }

  /** The first table of the tool bar editor: the toolbar's entries. */
  private static JTable toolbarTable(Component component) {
    if (component instanceof JTable && ((JTable) component).getModel() instanceof ToolbarLayout) {
      return (JTable) component;
    }
    if (component instanceof Container) {
      for (Component child : ((Container) component).getComponents()) {
        JTable found = toolbarTable(child);
        if (found != null) {
          return found;
        }
      }
    }
    return null;
  }
}
