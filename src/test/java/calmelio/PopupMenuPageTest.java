package calmelio;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

import javax.swing.JTree;
import javax.swing.tree.TreePath;

import org.junit.jupiter.api.Test;

/**
 * The popup menu page of Preferences (issue 6 job 3): an action removed from the file table menu
 * with "Remove >>" is gone from the window's popup menu in UiSettings at once, and from the stored
 * settings read again.
 */
class PopupMenuPageTest {

  @Test
  void removedItemLeavesTheFilePopupMenuAndIsKept() throws Exception {
    java.nio.file.Files.deleteIfExists(SettingsDirectory.getFile("uiSettings.xml").toPath());
    MainFrame frame = StartTest.openWindow();
    ActionKey removed = StartTest.onEdt(() -> {
      PreferencesDialog dialog = new PreferencesDialog(frame.getApplication(), frame.getActions(), frame.getDialogHost());
      dialog.onShow();
      JTree tree = WindowJobsTest.find(dialog.getComponent(), JTree.class, t -> t.getModel() instanceof MenuTreeModel);
      Object root = tree.getModel().getRoot();
      int index = 0;
      while (!(tree.getModel().getChild(root, index) instanceof ActionMenuItem)) {
        index++;
      }
      ActionMenuItem item = (ActionMenuItem) tree.getModel().getChild(root, index);
      tree.setSelectionPath(new TreePath(root).pathByAddingChild(item));
      ShortcutsTest.button(tree.getParent().getParent().getParent(), "Remove >>").doClick();
      frame.getApplication().save();
      return item.getKey();
    });
    List current = actions(frame.getApplication().getUiSettings().getFilePopupMenu());
    assertFalse(current.contains(removed), current.toString());
    List stored = actions(UiSettings.load(new HashSet(), true, new ActionSet()).getFilePopupMenu());
    assertFalse(stored.isEmpty());
    assertFalse(stored.contains(removed), stored.toString());
    assertTrue(actions(UiSettings.createDefault(new ActionSet()).getFilePopupMenu()).contains(removed));
  }

  private static List actions(MenuStructure menu) {
    List keys = new ArrayList();
    menu.visit(new MenuWalker() {
      @Override
      public void visitAction(ActionKey key) {
        keys.add(key);
      }
    });
    return keys;
  }
}
