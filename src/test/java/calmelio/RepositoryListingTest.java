package calmelio;

import static calmelio.StartTest.onEdt;
import static calmelio.StartTest.waitFor;
import static calmelio.WindowJobsTest.click;
import static calmelio.WindowJobsTest.dialog;
import static calmelio.WindowJobsTest.find;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;

import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JPasswordField;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.JTree;
import javax.swing.tree.TreeNode;
import javax.swing.tree.TreePath;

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
      // ALWAYS keeps CVSROOT in the listing, after the modules. waitFor polls until the first
      // names arrive.
      assertEquals(List.of("alpha", "beta", "CVSROOT"), waitFor(() -> children(tree, tree.getModel().getRoot())));
      // The module list leaves CVSROOT out even when the tree shows it.
      assertEquals(List.of("alpha", "beta"), modules(tree));
      TreeNode alpha = onEdt(() -> (TreeNode) tree.getModel().getChild(tree.getModel().getRoot(), 0));
      onEdt(() -> {
        // Expanding the node starts the listing of its contents. Until that listing returns, only
        // placeholders are there, and children() skips them.
        tree.expandPath(((TreeItem) alpha).getTreePath());
        return null;
      });
      // Folders are listed before files.
      assertEquals(List.of("sub", "a.txt"), waitFor(() -> children(tree, alpha)));
      // The wizard is closed so that listing() can open a fresh one with the new policy.
      click(dialog("Check Out Module"), Labels.cancelText());

      // WHEN_EMPTY hides CVSROOT, which is not empty after init.
      JTree again = listing(frame, server, ObsoleteRemovalPolicy.WHEN_EMPTY);
      assertEquals(List.of("alpha", "beta"), waitFor(() -> children(again, again.getModel().getRoot())));
    }
  }

  /**
   * A folder and a file chosen in the tree check out as one project: the directory becomes the
   * working copy that holds them and opens in the window, and the file lands as a file.
   */
  @Test
  void severalModulesCheckOutAsOneProject() throws Exception {
    try (PserverFixture server = new PserverFixture(temp)) {
      MainFrame frame = checkOut(server, false);
      File root = new File(temp, "work");
      assertEquals(root.getPath(), frame.getProject().getPath());
      // Everything before beta's line must be just alpha's directory entry. Neither chosen item
      // may add another line ahead of it.
      assertEquals("D/alpha////\n", PserverFixture.read(new File(root, "CVS/Entries")).split("D/beta")[0]);
      // importModule writes each file's own relative name as its content.
      assertEquals("sub/b.txt\n", PserverFixture.read(new File(root, "alpha/sub/b.txt")));
      assertEquals("x.txt\n", PserverFixture.read(new File(root, "beta/x.txt")));
    }
  }

  /** With the connection logged, the wizard's listing and check-out write to the output pane, U lines too. */
  @Test
  void wizardWritesItsCommunicationToTheOutputPane() throws Exception {
    try (PserverFixture server = new PserverFixture(temp)) {
      MainFrame frame = checkOut(server, true);
      String text = waitFor(() -> {
        String t = frame.getView().getOutputPane().textArea.getText();
        // "U" lines are the update lines of the check-out, with paths relative to the parent
        // folder.
        return t.contains("U work/beta/x.txt") ? t : null;
      });
      assertTrue(text.contains("> rlist") && text.contains("> co"), text);
    }
  }

  /**
   * Checks alpha and beta/x.txt out into the folder work with the wizard, the connection logged or
   * not, and waits until the project is open and loaded.
   */
  private MainFrame checkOut(PserverFixture server, boolean logged) throws Exception {
    CheckoutTest.login(server);
    server.importModule(temp, "alpha", "a.txt", "sub/b.txt");
    server.importModule(temp, "beta", "x.txt");
    MainFrame frame = WindowJobsTest.window();
    // Set before the wizard opens, so both the listing and the check-out are logged.
    frame.getApplication().getStartupOptions().getConnectionSettings().setLoggingEnabled(logged);
    JTree tree = listing(frame, server, ObsoleteRemovalPolicy.WHEN_EMPTY);
    // Under WHEN_EMPTY the root holds exactly alpha and beta, so index 1 is beta.
    TreeItem beta = waitFor(() -> tree.getModel().getChildCount(tree.getModel().getRoot()) == 2
        ? (TreeItem) tree.getModel().getChild(tree.getModel().getRoot(), 1) : null);
    onEdt(() -> {
      tree.expandPath(beta.getTreePath());
      return null;
    });
    // Until the listing returns, the first child is a placeholder. A RepositoryFile there means
    // beta's contents have loaded.
    TreeItem x = waitFor(() -> beta.getChildAt(0) instanceof RepositoryFile ? (TreeItem) beta.getChildAt(0) : null);
    JDialog wizard = dialog("Check Out Module");
    onEdt(() -> {
      // Selects the alpha folder and beta's file x.txt together for one check-out.
      tree.setSelectionPaths(new TreePath[] {((TreeItem) tree.getModel().getChild(tree.getModel().getRoot(), 0)).getTreePath(),
          x.getTreePath()});
      return null;
    });
    click(wizard, Labels.nextText());
    // The only editable combo box on this page is the target directory.
    JComboBox<?> directory = WindowJobsTest.shown(JComboBox.class, c -> c.isEditable());
    onEdt(() -> {
      directory.getEditor().setItem(new File(temp, "work").getPath());
      return null;
    });
    click(wizard, Labels.nextText());
    click(wizard, Labels.finishText());
    waitFor(() -> frame.getProject() != null ? Boolean.TRUE : null);
    CompletableFuture<Object> loaded = new CompletableFuture<>();
    // Completes when the runner gets to this task. The test takes that to mean the project has
    // loaded.
    frame.getTaskRunner().submit((monitor, callback) -> loaded.complete(null), -1, false);
    // Throws TimeoutException after 60 s.
    loaded.get(60, TimeUnit.SECONDS);
    return frame;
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
      // JPasswordField extends JTextField, so it is excluded here. That leaves the CVSROOT field
      // as the editable plain text field.
      find(add, JTextField.class, f -> !(f instanceof JPasswordField) && f.isEditable()).setText(server.cvsRoot());
      find(add, JPasswordField.class, f -> true).setText(PserverFixture.PASSWORD);
      return null;
    });
    click(add, "OK");
    // The wizard's Next is clicked only after the new profile is saved and the dialog is closed.
    waitFor(() -> add.isShowing() ? null : Boolean.TRUE);
    click(wizard, Labels.nextText());
    // The listing tree is the one whose root is a ModuleNode.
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
    // null instead of an empty list makes waitFor keep polling.
    return names.isEmpty() ? null : names;
  }

  /** The rows of the wizard's module list. */
  private static List<String> modules(JTree tree) throws Exception {
    return onEdt(() -> {
      // The first table with rows is taken as the module list.
      JTable table = find(tree.getTopLevelAncestor(), JTable.class, t -> t.getRowCount() > 0);
      List<String> names = new ArrayList<>();
      for (int row = 0; row < table.getRowCount(); row++) {
        names.add(String.valueOf(table.getValueAt(row, 0)));
      }
      // Sorted so the comparison does not depend on the table's row order.
      names.sort(null);
      return names;
    });
  }
}
