package calmelio;

import static calmelio.StartTest.onEdt;
import static calmelio.StartTest.waitFor;
import static calmelio.WindowJobsTest.click;
import static calmelio.WindowJobsTest.dialog;
import static calmelio.WindowJobsTest.find;
import static calmelio.WindowJobsTest.run;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;

import javax.swing.AbstractButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JTable;
import javax.swing.JTextField;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.extension.ExtendWith;
import org.junit.jupiter.api.io.TempDir;

/**
 * Update from the window against the pserver: another working copy commits and Update brings the
 * change (its U/P line in the output pane); updating to a tag makes the tag sticky, Main trunk's
 * head resets it; the log window's items update to the selected revision or branch, or back to the
 * trunk, or revert the file to a revision's text; a tag that the date choice disables is not sent; a change that clashes with a local edit leaves the merge with its markers and the
 * conflict mark in CVS/Entries, and the window shows the conflict.
 */
@ExtendWith(StartTest.DisposeWindows.class)
class UpdateTest {

  @TempDir
  File temp;

  @Test
  void updateBringsChangesAndSetsAndResetsTheStickyTag() throws Exception {
    try (PserverFixture server = new PserverFixture(temp)) {
      File wc = CommitTest.workingCopy(server, temp, "mod", "a.txt");
      // Committed before the window opens, so the window's Update has something to bring.
      File other = commitElsewhere(server, "a.txt", "second\n");
      MainFrame frame = CommitTest.openOn(wc, "a.txt");
      File a = new File(wc, "a.txt");
      update(frame, null, null);
      waitFor(() -> PserverFixture.read(a).equals("second\n") ? Boolean.TRUE : null);
      // CVS prints U for a whole file and P for a patch. (?s) lets .* span lines, and the line
      // must start after a newline.
      waitFor(() -> output(frame).matches("(?s).*\n[UP] a\\.txt\n.*") ? Boolean.TRUE : null);

      // REL_1 marks 1.2 ("second"). The commit of "third" makes 1.3.
      CvsFixture.cvs(other, "tag", "REL_1");
      CvsFixture.write(new File(other, "a.txt"), "third\n");
      CvsFixture.cvs(other, "commit", "-m", "third");
      share(server);
      File entries = new File(wc, "CVS/Entries");
      update(frame, StickyLabels.getTagLabel(), "REL_1");
      waitFor(() -> PserverFixture.read(entries).contains("/a.txt/1.2/") && PserverFixture.read(entries).contains("/TREL_1")
          ? Boolean.TRUE : null);
      // Updating to REL_1 brings back 1.2's text.
      assertTrue(PserverFixture.read(a).equals("second\n"));

      update(frame, StickyLabels.getHeadLabel(), null);
      waitFor(() -> PserverFixture.read(entries).contains("/a.txt/1.3/") ? Boolean.TRUE : null);
      assertTrue(!PserverFixture.read(entries).contains("REL_1") && PserverFixture.read(a).equals("third\n"));

      // the log window's items for the selected revision: a branch's newest, an older one, the trunk's head
      CvsFixture.cvs(other, "tag", "-b", "BR_1");
      CvsFixture.cvs(other, "update", "-r", "BR_1");
      CvsFixture.write(new File(other, "a.txt"), "branched\n");
      CvsFixture.cvs(other, "commit", "-m", "on the branch");
      share(server);
      onEdt(() -> {
        JTable files = find(frame.getFrame(), JTable.class, t -> t.getModel() == frame.getView().getTree().getTableModel());
        // Row 0 is a.txt, the only file in the working copy.
        files.setRowSelectionInterval(0, 0);
        return null;
      });
      run(frame, ActionIds.LOG_REVISION);
      JFrame log = WindowJobsTest.shown(JFrame.class, f -> f.getTitle().startsWith("Log of"));
      // The log's revision table is told apart by its seven columns.
      JTable table = onEdt(() -> find(log, JTable.class, t -> t.getColumnCount() == 7));
      logUpdate(table, "1.3.2.1", CommandStrings.stickyBranchLabel("BR_1"));
      waitFor(() -> PserverFixture.read(entries).contains("/a.txt/1.3.2.1/") && PserverFixture.read(entries).contains("/TBR_1")
          ? Boolean.TRUE : null);
      logUpdate(table, "1.2", CommandStrings.stickyRevisionLabel("1.2"));
      waitFor(() -> PserverFixture.read(entries).contains("/T1.2") ? Boolean.TRUE : null);
      logUpdate(table, "1.3", CommandStrings.updateTrunkLabel());
      // The a.txt line must be the first line, with empty options and no sticky field: 1.3 with no
      // tag.
      waitFor(() -> PserverFixture.read(entries).matches("(?s)/a\\.txt/1\\.3/[^/]*//\n.*") ? Boolean.TRUE : null);
      // Revert takes 1.2's text but keeps 1.3 as the base revision, so Entries still says 1.3.
      logUpdate(table, "1.2", CommandStrings.revertToLabel("1.2"));
      waitFor(() -> PserverFixture.read(a).equals("second\n") ? Boolean.TRUE : null);
      assertTrue(PserverFixture.read(entries).contains("/a.txt/1.3/"));
    }
  }

  @Test
  void clashingChangeLeavesTheConflict() throws Exception {
    try (PserverFixture server = new PserverFixture(temp)) {
      File wc = CommitTest.workingCopy(server, temp, "mod", "a.txt");
      commitElsewhere(server, "a.txt", "theirs\n");
      CvsFixture.write(new File(wc, "a.txt"), "mine\n");
      MainFrame frame = CommitTest.openOn(wc, "a.txt");
      update(frame, null, null);
      waitFor(() -> ProjectTest.stateOf(frame, "a.txt") == FileStatus.CONFLICT ? Boolean.TRUE : null);
      String merged = PserverFixture.read(new File(wc, "a.txt"));
      // The local text sits above =======; the text of the incoming 1.2 sits below it.
      assertTrue(merged.contains("<<<<<<< a.txt\nmine\n=======\ntheirs\n>>>>>>> 1.2\n"), merged);
      // "Result of merge+" in the timestamp field is CVS's mark for a conflict.
      assertTrue(PserverFixture.read(new File(wc, "CVS/Entries")).contains("/a.txt/1.2/Result of merge+"));
      waitFor(() -> output(frame).contains("\nC a.txt\n") ? Boolean.TRUE : null);
    }
  }

  @Test
  void aTagThatTheDateDisablesIsNotApplied() throws Exception {
    StringBuilder applied = new StringBuilder();
    onEdt(() -> {
      StickyOptionsPanel sticky = new StickyOptionsPanel(null);
      JComponent panel = sticky.buildPanel();
      // After each choice is clicked, its field is the only enabled one. REL_1 is typed, then the
      // date choice takes over.
      for (String[] choice : new String[][] {{StickyLabels.getTagLabel(), "REL_1"}, {StickyLabels.getDateLabel(), "2099-01-01"}}) {
        find(panel, AbstractButton.class, b -> b.getText().equals(choice[0])).doClick();
        find(panel, JTextField.class, JTextField::isEnabled).setText(choice[1]);
      }
      sticky.applyArguments(new OptionSetter() {
        public void setQuiet(boolean quiet) {}
        public void setLocal(boolean local) {}
        public void setRevision(String revision) { applied.append(" -r ").append(revision); }
        public void setDate(String date) { applied.append(" -D ").append(date); }
      });
      return null;
    });
    assertEquals(" -D 2099-01-01", applied.toString());
  }

  /** Commits the file with the text from a second working copy (through the local repository). */
  private File commitElsewhere(PserverFixture server, String name, String text) throws Exception {
    // Checks out through the local repository path, not the pserver. That is why share() must run
    // afterwards.
    CvsFixture.cvs(temp, "-d", server.repository.getPath(), "checkout", "-d", "other", "mod");
    File other = new File(temp, "other");
    CvsFixture.write(new File(other, name), text);
    CvsFixture.cvs(other, "commit", "-m", "elsewhere");
    share(server);
    return other;
  }

  /** Lets the pserver's user write what the local commands wrote into the repository. */
  private static void share(PserverFixture server) throws Exception {
    // X gives execute only to folders and already executable files. The chmod exit status is not
    // checked.
    new ProcessBuilder("chmod", "-R", "a+rwX", server.repository.getPath()).start().waitFor();
  }

  /** Runs Update, in its dialog choosing the sticky option (if any) with the text for its field, then OK. */
  private static void update(MainFrame frame, String choice, String text) throws Exception {
    run(frame, ActionIds.UPDATE);
    JDialog options = dialog(CommandStrings.updateTitle());
    onEdt(() -> {
      if (choice != null) {
        find(options, AbstractButton.class, b -> b.getText().equals(choice)).doClick();
      }
      if (text != null) {
        find(options, JTextField.class, JTextField::isEnabled).setText(text);
      }
      return null;
    });
    click(options, "OK");
  }

  /** Selects the revision in the log window's table once it is listed, and clicks the item of its popup menu. */
  private static void logUpdate(JTable table, String revision, String button) throws Exception {
    waitFor(() -> {
      for (int row = 0; row < table.getRowCount(); row++) {
        // Column 0 holds the revision string.
        if (table.getValueAt(row, 0).equals(revision)) {
          table.setRowSelectionInterval(row, row);
          return Boolean.TRUE;
        }
      }
      return null;
    });
    click(table.getComponentPopupMenu(), button);
  }

  private static String output(MainFrame frame) {
    return frame.getView().getOutputPane().textArea.getText();
  }
}
