package calmelio;

import static calmelio.StartTest.onEdt;
import static calmelio.StartTest.waitFor;
import static calmelio.WindowJobsTest.click;
import static calmelio.WindowJobsTest.find;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.junit.jupiter.api.extension.ExtendWith;

/**
 * The log window: "Log..." on a selected file with several revisions and a tag
 * lists its revisions with author, tags and message; its graph shows the tag tree built from the
 * log (tags, the vendor branch with its lane, an empty branch) on the chosen scale, as the kept view
 * toggles say; Compare shows two selected revisions, or one with the working copy; Annotate and
 * Check Out As work on the selected revision.
 */
@ExtendWith(StartTest.DisposeWindows.class)
class LogWindowTest {

  @TempDir
  File temp;

  /** The text of the right side of the compare window with these titles; closes the window. */
  private static String compared(String left, String right) throws Exception {
    // Waits for the compare window whose two title labels match, so an earlier window with other
    // titles is not picked.
    DiffView view = WindowJobsTest.shown(DiffView.class, v -> find(v, JLabel.class, l -> left.equals(l.getText())) != null
        && find(v, JLabel.class, l -> right.equals(l.getText())) != null);
    // Both comparisons have "third" on the right side, which is how that pane is told apart from
    // the left one.
    String text = onEdt(() -> find(view, JTextArea.class, a -> a.getText().startsWith("third")).getText());
    onEdt(() -> {
      // The window is disposed so the next compare's lookup cannot find this one instead.
      SwingUtilities.getWindowAncestor(view).dispose();
      return null;
    });
    return text;
  }

  @Test
  void logListsTheRevisionsWithAuthorTagAndMessage() throws Exception {
    try (PserverFixture server = new PserverFixture(temp)) {
      File wc = CommitTest.workingCopy(server, temp, "mod", "a.txt");
      String repo = server.repository.getPath();
      CvsFixture.write(new File(wc, "a.txt"), "second\n");
      CvsFixture.cvs(wc, "-d", repo, "commit", "-m", "second change", "a.txt");
      CvsFixture.cvs(wc, "-d", repo, "tag", "REL_2", "a.txt");
      CvsFixture.write(new File(wc, "a.txt"), "third\n");
      CvsFixture.cvs(wc, "-d", repo, "commit", "-m", "third change", "a.txt");
      // BR_1 gets no commits, so it becomes the empty branch the graph can hide.
      CvsFixture.cvs(wc, "-d", repo, "tag", "-b", "BR_1", "a.txt");
      MainFrame frame = CommitTest.openOn(wc, "a.txt");

      WindowJobsTest.run(frame, ActionIds.LOG_REVISION);
      JFrame log = WindowJobsTest.shown(JFrame.class, f -> f.getTitle().startsWith("Log of"));
      // The log table has 7 columns: revision is column 0, author 2, tags 4 and message 6.
      JTable table = onEdt(() -> find(log, JTable.class, t -> t.getColumnCount() == 7));
      List<String> rows = waitFor(() -> {
        // Returning null keeps waitFor polling until the log has loaded.
        if (table.getRowCount() < 3) {
          return null;
        }
        List<String> all = new ArrayList<>();
        for (int row = 0; row < table.getRowCount(); row++) {
          all.add(table.getValueAt(row, 0) + "|" + table.getValueAt(row, 2) + "|" + table.getValueAt(row, 4)
              + "|" + table.getValueAt(row, 6));
        }
        return all;
      });
      String author = System.getProperty("user.name");
      assertTrue(rows.contains("1.3|" + author + "||third change"), rows.toString());
      assertTrue(rows.contains("1.2|" + author + "|REL_2|second change"), rows.toString());
      assertEquals(4, rows.size(), rows.toString());

      RepositoryContext.Graph graph = onEdt(() -> find(log, RepositoryContext.Graph.class, g -> true));
      // There are two lanes, the trunk "1" and the vendor branch "1.1.1".
      assertEquals("[1, 1.1.1]", onEdt(() -> graph.lanes()).toString());
      // A TreeMap sorts the labels by revision so the string comparison is stable.
      assertEquals("{1.1=[vendor (branch)], 1.1.1.1=[start], 1.2=[REL_2], 1.3=[BR_1 (branch)]}",
          onEdt(() -> new TreeMap<>(graph.labels())).toString());
      click(log, "Show Tags");
      click(log, "Show Empty Branches");
      // With tags and empty branches hidden, REL_2, start and BR_1 go away, and only the vendor
      // branch label stays.
      assertEquals("{1.1=[vendor (branch)]}", onEdt(() -> graph.labels()).toString());
      LogViewSettings kept = RepositoryContext.loadViewSettings();
      // The toggles are stored as soon as they are clicked, before the window closes.
      assertEquals("false false", kept.isShowTags() + " " + kept.isShowEmptyBranches());
      // The toggles are switched back, so the stored view settings show tags and empty branches
      // again.
      click(log, "Show Tags");
      click(log, "Show Empty Branches");
      click(log, "Revision");
      assertTrue(graph.scale.currentStrategy() instanceof RankScale);

      onEdt(() -> {
        // Rows run newest first, so rows 0 and 1 are 1.3 and 1.2. The older revision goes on the
        // left.
        table.setRowSelectionInterval(0, 1);
        return null;
      });
      click(log, CommandStrings.compareLabel());
      assertEquals("third\n", compared("1.2", "1.3"));
      onEdt(() -> {
        table.setRowSelectionInterval(1, 1);
        return null;
      });
      click(log, CommandStrings.compareLabel());
      // With one row selected, 1.2 is compared with the working copy, which is labelled with its
      // base 1.3.
      assertEquals("third\n", compared("1.2", CommandStrings.workingCopyLabel("1.3")));
      click(log, CommandStrings.annotateLabel());
      JFrame annotated = WindowJobsTest.shown(JFrame.class, f -> f.getTitle().equals("Annotations of a.txt 1.2"));
      JTable lines = onEdt(() -> find(annotated, JTable.class, t -> true));
      assertEquals("1.2 second", onEdt(() -> lines.getValueAt(0, 0) + " " + lines.getValueAt(0, 3)));
      File copy = new File(temp, "a-1.2.txt");
      // invokeLater is used because the button opens a modal chooser, which would block an onEdt
      // call until it closed.
      SwingUtilities.invokeLater(() -> find(log, JButton.class, b -> b.getText().startsWith("Check Out As")).doClick());
      JFileChooser chooser = WindowJobsTest.shown(JFileChooser.class, c -> true);
      onEdt(() -> {
        chooser.setSelectedFile(copy);
        chooser.approveSelection();
        return null;
      });
      waitFor(() -> copy.isFile() && PserverFixture.read(copy).equals("second\n") ? Boolean.TRUE : null);
    }
  }

  /**
   * The selected revision's log message changed from the log window: admin -m through
   * AdminRequest; refused by Debian's default UserAdminOptions, with the server's reason in the
   * output pane, then allowed by them; cvs log and the reloaded window show it.
   */
  @Test
  void logMessageOfTheSelectedRevisionIsChanged() throws Exception {
    try (PserverFixture server = new PserverFixture(temp)) {
      File wc = CommitTest.workingCopy(server, temp, "mod", "a.txt");
      MainFrame frame = CommitTest.openOn(wc, "a.txt");
      WindowJobsTest.run(frame, ActionIds.LOG_REVISION);
      JFrame log = WindowJobsTest.shown(JFrame.class, f -> f.getTitle().startsWith("Log of"));
      JTable table = onEdt(() -> find(log, JTable.class, t -> t.getColumnCount() == 7));
      waitFor(() -> table.getRowCount() == 2 && "1.1".equals(table.getValueAt(0, 0)) ? Boolean.TRUE : null);
      // Refused by the server's default UserAdminOptions: its reason is in the output pane.
      click(editMessage(log, table), "OK");
      waitFor(() -> frame.getView().getOutputPane().textArea.getText().contains("usage is restricted") ? Boolean.TRUE : null);
      // The failure dialog must be closed before the next edit dialog can be found.
      click(WindowJobsTest.shown(JDialog.class, d -> find(d, JLabel.class, l -> String.valueOf(l.getText()).contains("failed for")) != null), "OK");

      File config = new File(server.repository, "CVSROOT/config");
      // UserAdminOptions=m in CVSROOT/config lets users run admin -m.
      CvsFixture.write(config, PserverFixture.read(config) + "UserAdminOptions=m\n");
      JDialog edit = editMessage(log, table);
      // The dialog opens holding the revision's current message.
      assertEquals("Initial revision", onEdt(() -> find(edit, JTextArea.class, a -> true).getText()));
      onEdt(() -> {
        find(edit, JTextArea.class, a -> true).setText("reworded\non two lines");
        return null;
      });
      click(edit, "OK");
      // The message column shows only the first line, "reworded". The full two-line text is
      // checked through rlog.
      waitFor(() -> table.getRowCount() == 2 && "reworded".equals(table.getValueAt(0, 6)) ? Boolean.TRUE : null);
      String rlog = CvsFixture.cvs(temp, "-d", server.repository.getPath(), "rlog", "-r1.1", "mod/a.txt");
      assertTrue(rlog.contains("\nreworded\non two lines\n"), rlog);
    }
  }

  private static JDialog editMessage(JFrame log, JTable table) throws Exception {
    onEdt(() -> {
      table.setRowSelectionInterval(0, 0);
      // invokeLater is used because the button opens a modal dialog, which would block this EDT
      // call.
      SwingUtilities.invokeLater(find(log, JButton.class, b -> b.getText().startsWith(CommandStrings.logMessageLabel()))::doClick);
      return null;
    });
    return WindowJobsTest.shown(JDialog.class, d -> find(d, JTextArea.class, a -> true) != null);
  }
}
