package calmelio;

import static calmelio.StartTest.onEdt;
import static calmelio.StartTest.waitFor;
import static calmelio.WindowJobsTest.click;
import static calmelio.WindowJobsTest.dialog;
import static calmelio.WindowJobsTest.find;
import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JDialog;
import javax.swing.JPasswordField;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.JTree;
import javax.swing.tree.TreeNode;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.junit.jupiter.api.extension.ExtendWith;

/**
 * The repository listing of the check-out wizard against the pserver, run from the window's Check
 * Out action: the tree lists the imported modules (CVSROOT as the check-out preference's
 * ObsoleteRemovalPolicy says), the module list lists them without CVSROOT, and expanding a module
 * lists its folders and files.
 */
@ExtendWith(StartTest.DisposeWindows.class)
class RepositoryListingTest {

  @TempDir
  File temp;

  @Test
  void wizardListsTheModulesAndAModulesFolders() throws Exception {
    try (PserverFixture server = new PserverFixture(temp)) {
      CheckoutTest.login(server);
      server.importModule(temp, "alpha", "a.txt", "sub/b.txt");
      server.importModule(temp, "beta", "x.txt");
      MainFrame frame = WindowJobsTest.window();

      JTree tree = listing(frame, server, ObsoleteRemovalPolicy.ALWAYS);
      assertEquals(List.of("alpha", "beta", "CVSROOT"), waitFor(() -> children(tree, tree.getModel().getRoot())));
      assertEquals(List.of("alpha", "beta"), modules(tree));
      TreeNode alpha = onEdt(() -> (TreeNode) tree.getModel().getChild(tree.getModel().getRoot(), 0));
      onEdt(() -> {
        tree.expandPath(((TreeItem) alpha).getTreePath());
        return null;
      });
      assertEquals(List.of("sub", "a.txt"), waitFor(() -> children(tree, alpha)));
      click(dialog("Check Out Module"), Labels.cancelText());

      JTree again = listing(frame, server, ObsoleteRemovalPolicy.WHEN_EMPTY);
      assertEquals(List.of("alpha", "beta"), waitFor(() -> children(again, again.getModel().getRoot())));
    }
  }

  /** Sets the preference, opens the wizard, adds the pserver profile and goes on to the source page. */
  private static JTree listing(MainFrame frame, PserverFixture server, ObsoleteRemovalPolicy policy) throws Exception {
    onEdt(() -> {
      frame.getApplication().getStartupOptions().getActionSettings().getCheckoutSettings().setObsoleteRemovalPolicy(policy);
      return null;
    });
    WindowJobsTest.run(frame, ActionIds.CHECKOUT);
    JDialog wizard = dialog("Check Out Module");
    javax.swing.SwingUtilities.invokeLater(() ->
        find(wizard, javax.swing.AbstractButton.class, b -> "Add Repository...".equals(b.getText())).doClick());
    JDialog add = dialog("Add Repository");
    onEdt(() -> {
      find(add, JTextField.class, f -> !(f instanceof JPasswordField) && f.isEditable()).setText(server.cvsRoot());
      find(add, JPasswordField.class, f -> true).setText(PserverFixture.PASSWORD);
      return null;
    });
    click(add, "OK");
    waitFor(() -> add.isShowing() ? null : Boolean.TRUE);
    click(wizard, Labels.nextText());
    return WindowJobsTest.shown(JTree.class, t -> t.getModel().getRoot() instanceof ModuleNode);
  }

  /** The titles of the node's children, placeholders left out; null while none are listed. */
  private static List<String> children(JTree tree, Object node) {
    List<String> names = new ArrayList<>();
    for (int i = 0; i < tree.getModel().getChildCount(node); i++) {
      Object child = tree.getModel().getChild(node, i);
      if (child instanceof ComparableItem) {
        names.add(((ComparableItem) child).getTitle());
      }
    }
    return names.isEmpty() ? null : names;
  }

  /** The rows of the wizard's module list. */
  private static List<String> modules(JTree tree) throws Exception {
    return onEdt(() -> {
      JTable table = find(tree.getTopLevelAncestor(), JTable.class, t -> t.getRowCount() > 0);
      List<String> names = new ArrayList<>();
      for (int row = 0; row < table.getRowCount(); row++) {
        names.add(String.valueOf(table.getValueAt(row, 0)));
      }
      names.sort(null);
      return names;
    });
  }
}
