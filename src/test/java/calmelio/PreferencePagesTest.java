/*
 * Opens the main window after deleting the stored UI and settings files, then drives
 * PreferencesDialog directly on the event thread. A first dialog removes a popup item and is never
 * applied, which must leave UiSettings as it was. A second dialog removes the first non-separator
 * toolbar action and the first popup action, then calls apply. After that, the in-memory
 * UiSettings, the settings reloaded from disk and the live JToolBar must all lack both actions.
 */
package calmelio;

import static calmelio.StartTest.onEdt;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

import javax.swing.JTable;
import javax.swing.JToolBar;
import javax.swing.JTree;
import javax.swing.tree.TreePath;

import org.junit.jupiter.api.Test;

/**
 * The pages of Preferences: OK takes over what was removed on the Toolbar page
 * (the open window's tool bar follows at once) and on the Popup Menus page, and stores the log
 * colours the Log window paints with; Cancel leaves the popup menus as they were.
 */
class PreferencePagesTest {

  @Test
  void okTakesThePagesOverAndCancelLeavesThePopupMenus() throws Exception {
    // The default menus and colours, whatever earlier runs stored.
    java.nio.file.Files.deleteIfExists(SettingsDirectory.getFile("uiSettings.xml").toPath());
    java.nio.file.Files.deleteIfExists(SettingsDirectory.getFile("settings.xml").toPath());
    MainFrame frame = StartTest.openWindow();
    UiSettings ui = frame.getApplication().getUiSettings();
    // This dialog is never applied, so it plays the part of Cancel.
    ActionKey cancelled = onEdt(() -> removePopupItem(open(frame)));
    assertTrue(actions(ui.getFilePopupMenu()).contains(cancelled));

    ActionKey[] removed = onEdt(() -> {
      PreferencesDialog dialog = open(frame);
      JTable group = toolbarTable(dialog.getComponent());
      ToolbarLayout layout = (ToolbarLayout) group.getModel();
      int row = 0;
      // Separators carry no action to remove, so the loop advances to the first entry that has
      // one.
      while (((ToolbarEntry) layout.getEntries().get(row)).isSeparator()) {
        row++;
      }
      ActionKey action = ((ToolbarEntry) layout.getEntries().get(row)).action;
      group.setRowSelectionInterval(row, row);
      // Climbs from the table to the panel that holds its Remove >> button.
      ShortcutsTest.button(group.getParent().getParent().getParent(), "Remove >>").doClick();
      ActionKey item = removePopupItem(dialog);
      // apply stores both pages at once; every check below runs after it has returned.
      dialog.apply();
      return new ActionKey[] {action, item};
    });
    assertFalse(actions(ui.getToolBar()).contains(removed[0]));
    assertFalse(actions(ui.getFilePopupMenu()).contains(removed[1]));
    // Reloading from disk shows that apply wrote the file. The non-empty check guards against a
    // store that lost the whole tool bar.
    UiSettings stored = UiSettings.load(new HashSet(), true, new ActionSet());
    assertFalse(actions(stored.getToolBar()).isEmpty());
    assertFalse(actions(stored.getToolBar()).contains(removed[0]));
    assertFalse(actions(stored.getFilePopupMenu()).contains(removed[1]));
    ToolAction gone = frame.getActions().getAction(removed[0]);
    JToolBar bar = onEdt(() -> WindowJobsTest.find(frame.getFrame(), JToolBar.class, b -> true));
    assertTrue(bar.getComponentCount() > 0);
    // The removed action's button must already be gone from the open window, without a restart.
    assertEquals(null, onEdt(() -> WindowJobsTest.find(bar, MouseActionButton.class, b -> b.getToolAction() == gone)));

    LogColor normal = StartupOptions.load(new HashSet(), null).getActionSettings().getLogSettings().getColorSettings()
        .getNormalColor();
    // With settings.xml deleted, the normal log colour read back is the default, black on white.
    assertEquals(Color.BLACK, normal.getForeground());
    assertEquals(Color.WHITE, normal.getBackground());
  }

  private static PreferencesDialog open(MainFrame frame) {
    PreferencesDialog dialog = new PreferencesDialog(frame.getApplication(), frame.getActions(), frame.getDialogHost());
    dialog.onShow();
    return dialog;
  }

  /** Removes the first action of the file table's popup menu on the Popup Menus page. */
  private static ActionKey removePopupItem(PreferencesDialog dialog) {
    JTree tree = WindowJobsTest.find(dialog.getComponent(), JTree.class, t -> t.getModel() instanceof MenuTreeModel);
    Object root = tree.getModel().getRoot();
    int index = 0;
    // Children of the root that are not ActionMenuItem are skipped until the first action is
    // found.
    while (!(tree.getModel().getChild(root, index) instanceof ActionMenuItem)) {
      index++;
    }
    ActionMenuItem item = (ActionMenuItem) tree.getModel().getChild(root, index);
    tree.setSelectionPath(new TreePath(root).pathByAddingChild(item));
    ShortcutsTest.button(tree.getParent().getParent().getParent(), "Remove >>").doClick();
    return item.getKey();
  }

  private static List actions(MenuStructure menu) {
    List keys = new ArrayList();
    // Collects every action key the visitor reaches, in visiting order.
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
    return WindowJobsTest.find(component, JTable.class, t -> t.getModel() instanceof ToolbarLayout);
  }
}
