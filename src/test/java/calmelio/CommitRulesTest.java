/*
 * Drives the window's Commit action end to end against a local pserver fixture and checks the
 * outcome in CVS/Entries, the file table's states, the output pane or the repository's own rlog.
 * Each test builds a checked-out working copy whose CVS/Root names the pserver, opens it in a
 * window with chosen files selected, runs the action and answers each dialog through helpers that
 * find components by type and text. Buttons that open a modal dialog are clicked later on the
 * event thread, so the test thread can go on to find and answer the next dialog. A commit finishes
 * after the OK click returns, so its results are polled with waitFor rather than read at once.
 */
package calmelio;

import static calmelio.StartTest.onEdt;
import static calmelio.StartTest.waitFor;
import static calmelio.WindowJobsTest.click;
import static calmelio.WindowJobsTest.dialog;
import static calmelio.WindowJobsTest.find;
import static calmelio.WindowJobsTest.run;
import static calmelio.WindowJobsTest.shown;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Window;
import java.io.File;
import java.util.HashSet;

import javax.swing.AbstractButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JTextArea;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.junit.jupiter.api.extension.ExtendWith;

/**
 * The rules of the window's Commit action against the pserver: with the commit preference's
 * reminder on, an empty message is asked about and the commit goes on only when the user
 * continues; a conflict in the selection is asked about before the commit dialog, and declining
 * stops the commit.
 */
@ExtendWith(StartTest.DisposeWindows.class)
class CommitRulesTest {

  /**
   * JUnit gives each test a new directory; the repository, the working copy and any second
   * check-out named other all live under it.
   */
  @TempDir
  File temp;

  @Test
  void emptyMessageCommitsOnlyAfterTheReminderIsConfirmed() throws Exception {
    try (PserverFixture server = new PserverFixture(temp)) {
      // The edit makes a.txt a commit candidate, and a successful commit shows up as revision 1.2
      // in Entries and in rlog.
      File wc = CommitTest.workingCopy(server, temp, "mod", "a.txt");
      CvsFixture.write(new File(wc, "a.txt"), "edited\n");
      MainFrame frame = CommitTest.openOn(wc, "a.txt");
      onEdt(() -> {
        // Set on the event thread before the action runs, so an empty message brings up the
        // reminder dialog answered below.
        frame.getApplication().getStartupOptions().getActionSettings().getCommitSettings().setRemindToEnterCommitMessage(true);
        return null;
      });
      run(frame, ActionIds.COMMIT);
      JDialog commit = commitDialog();
      onEdt(() -> {
        // The only editable text area in the commit dialog is the message field; clearing it gives
        // the empty message the reminder asks about.
        find(commit, JTextArea.class, a -> a.isEditable()).setText("");
        return null;
      });

      // First round: Cancel on the reminder leads to an invalid-input message that must be
      // dismissed, after which the commit dialog must still be open and the repository must have
      // no revision 1.2.
      press(commit, "OK");
      click(dialog(CommitStrings.logReminderTitle()), Labels.cancelText());
      click(dialog(Labels.invalidInputTitle()), "OK");
      assertTrue(onEdt(commit::isShowing), "the commit dialog stays open");
      // revisions reads the repository directory itself, so this checks the server side, not the
      // working copy's Entries.
      assertFalse(revisions(server).contains("revision 1.2"));

      // Second round: Continue accepts the empty message; the lambda returns null until Entries
      // records a.txt at 1.2, so waitFor keeps polling until the commit is done.
      press(commit, "OK");
      click(dialog(CommitStrings.logReminderTitle()), CommitStrings.continueButton());
      waitFor(() -> PserverFixture.read(new File(wc, "CVS/Entries")).contains("/a.txt/1.2/") ? Boolean.TRUE : null);
    }
  }

  @Test
  void conflictIsConfirmedBeforeTheCommitDialog() throws Exception {
    try (PserverFixture server = new PserverFixture(temp)) {
      File wc = CommitTest.workingCopy(server, temp, "mod", "a.txt");
      // Leaves a.txt with a conflicting merge in the working copy, the case the action must ask
      // about before opening its dialog.
      conflict(server, wc, "a.txt");
      MainFrame frame = CommitTest.openOn(wc, "a.txt");

      run(frame, ActionIds.COMMIT);
      // The question is told apart from the commit dialog by containing a JOptionPane, because
      // both carry the commit title.
      JDialog question = shown(JDialog.class, d -> find(d, JOptionPane.class, p -> true) != null);
      assertEquals(CommitStrings.commitTitle(), question.getTitle());
      click(question, Labels.cancelText());
      // The pause gives a commit dialog that should not appear time to show, before every window
      // is checked for a visible JDialog.
      Thread.sleep(1000);
      for (Window w : Window.getWindows()) {
        assertFalse(w instanceof JDialog && w.isShowing(), "no commit dialog after declining");
      }

      // Continuing instead leads on to the commit dialog, which is cancelled so nothing is
      // committed.
      run(frame, ActionIds.COMMIT);
      click(shown(JDialog.class, d -> find(d, JOptionPane.class, p -> true) != null), CommitStrings.continueButton());
      click(commitDialog(), Labels.cancelText());
    }
  }

  @Test
  void missingAddedFileIsDroppedLocallyAndTheOthersCommitted() throws Exception {
    try (PserverFixture server = new PserverFixture(temp)) {
      File wc = CommitTest.workingCopy(server, temp, "mod", "a.txt");
      CvsFixture.write(new File(wc, "a.txt"), "edited\n");
      File entries = new File(wc, "CVS/Entries");
      // An Entries line with revision 0 marks new.txt as added although no such file exists on
      // disk.
      CvsFixture.write(entries, PserverFixture.read(entries) + "/new.txt/0/dummy timestamp//\n");
      MainFrame frame = CommitTest.openOn(wc, "a.txt", "new.txt");

      run(frame, ActionIds.COMMIT);
      JDialog commit = commitDialog();
      onEdt(() -> {
        find(commit, JTextArea.class, a -> a.isEditable()).setText("smart");
        return null;
      });
      press(commit, "OK");
      waitFor(() -> PserverFixture.read(entries).contains("/a.txt/1.2/") ? Boolean.TRUE : null);
      // After the commit, a.txt is at 1.2 and the new.txt line is gone from Entries: the missing
      // added file was dropped locally, not sent.
      assertFalse(PserverFixture.read(entries).contains("new.txt"));
    }
  }

  @Test
  void onlyTheTickedFilesAreCommitted() throws Exception {
    try (PserverFixture server = new PserverFixture(temp)) {
      File wc = CommitTest.workingCopy(server, temp, "mod", "a.txt", "b.txt", "c.txt");
      for (String name : new String[] {"a.txt", "b.txt", "c.txt"}) {
        CvsFixture.write(new File(wc, name), "edited\n");
      }
      MainFrame frame = CommitTest.openOn(wc, "a.txt", "b.txt", "c.txt");

      run(frame, ActionIds.COMMIT);
      JDialog commit = commitDialog();
      onEdt(() -> {
        find(commit, JTextArea.class, a -> a.isEditable()).setText("two of three");
        // Column 0 holds FileEntry values; editing b.txt's cell and clicking the editor's button
        // toggles its tick off.
        FileSelectionTable table = find(commit, FileSelectionTable.class, t -> true);
        for (int row = 0; row < table.getRowCount(); row++) {
          if (((FileEntry) table.getValueAt(row, 0)).getName().equals("b.txt")) {
            table.editCellAt(row, 0);
            ((AbstractButton) table.getEditorComponent()).doClick();
          }
        }
        return null;
      });
      press(commit, "OK");
      File entries = new File(wc, "CVS/Entries");
      // c.txt reaching 1.2 shows the commit ran; a.txt must be at 1.2 too, b.txt must have no
      // revision 1.2 on the server, and the window must still show b.txt as MODIFIED.
      waitFor(() -> PserverFixture.read(entries).contains("/c.txt/1.2/") ? Boolean.TRUE : null);
      assertTrue(PserverFixture.read(entries).contains("/a.txt/1.2/"));
      assertFalse(CvsFixture.cvs(temp, "-d", server.repository.getPath(), "rlog", "mod/b.txt").contains("revision 1.2"));
      waitFor(() -> ProjectTest.stateOf(frame, "b.txt") == FileStatus.MODIFIED ? Boolean.TRUE : null);
    }
  }

  @Test
  void fileKnownOnlyFromTheRepositoryIsLeftOutOfTheCommit() throws Exception {
    try (PserverFixture server = new PserverFixture(temp)) {
      File wc = CommitTest.workingCopy(server, temp, "mod", "a.txt");
      CvsFixture.write(new File(wc, "a.txt"), "edited\n");
      // A second check-out adds and commits new.txt, so the first working copy knows new.txt only
      // from the repository.
      CvsFixture.cvs(temp, "-d", server.repository.getPath(), "checkout", "-d", "other", "mod");
      CvsFixture.write(new File(temp, "other/new.txt"), "theirs\n");
      CvsFixture.cvs(new File(temp, "other"), "-d", server.repository.getPath(), "add", "new.txt");
      CvsFixture.cvs(new File(temp, "other"), "-d", server.repository.getPath(), "commit", "-m", "theirs", "new.txt");
      MainFrame frame = CommitTest.openOn(wc, "a.txt", "new.txt");

      run(frame, ActionIds.COMMIT);
      JDialog commit = commitDialog();
      // Only one row, a.txt, is offered in the commit dialog.
      assertEquals(1, (int) onEdt(() -> {
        find(commit, JTextArea.class, a -> a.isEditable()).setText("mine");
        return find(commit, FileSelectionTable.class, t -> true).getRowCount();
      }));
      press(commit, "OK");
      waitFor(() -> PserverFixture.read(new File(wc, "CVS/Entries")).contains("/a.txt/1.2/") ? Boolean.TRUE : null);
      // The commit must not have removed new.txt on the server, which would leave it in the dead
      // state.
      assertFalse(CvsFixture.cvs(temp, "-d", server.repository.getPath(), "rlog", "mod/new.txt").contains("state: dead"));
    }
  }

  @Test
  void afterCommitOptionsAreStoredAndActAfterTheCommit() throws Exception {
    try (PserverFixture server = new PserverFixture(temp)) {
      File wc = CommitTest.workingCopy(server, temp, "mod", "a.txt", "b.txt", "c.txt");
      File touched = new File(wc, "a.txt");
      // Moving the time back 100000 ms (100 seconds) leaves the content the same but the timestamp
      // different from the one in Entries, so a.txt counts as touched.
      touched.setLastModified(touched.lastModified() - 100000);
      CvsFixture.write(new File(wc, "b.txt"), "edited\n");
      MainFrame frame = CommitTest.openOn(wc, "a.txt", "b.txt");
      // c.txt gets a newer revision from another working copy once the project is open.
      CvsFixture.cvs(temp, "-d", server.repository.getPath(), "checkout", "-d", "other", "mod");
      CvsFixture.write(new File(temp, "other/c.txt"), "theirs\n");
      CvsFixture.cvs(new File(temp, "other"), "-d", server.repository.getPath(), "commit", "-m", "theirs", "c.txt");
      // Sets the reset-unchanged box first off, then on, through the preferences dialog, reloading
      // stored options each time to prove apply persisted it; the loop ends with it on, which the
      // commit below relies on.
      for (boolean on : new boolean[] {false, true}) {
        onEdt(() -> {
          PreferencesDialog d = new PreferencesDialog(frame.getApplication(), frame.getActions(), frame.getDialogHost());
          d.onShow();
          find(d.getComponent(), JCheckBox.class, b -> b.getText().equals(CommitStrings.resetUnchangedLabel())).setSelected(on);
          d.apply();
          return null;
        });
        // Loaded from storage, not from the running application, so this checks what apply wrote.
        CompareSettings stored = StartupOptions.load(new HashSet(), null).getActionSettings().getCompareSettings();
        assertEquals(on, stored.isResetTouchedFiles());
        assertTrue(stored.isRefreshRemoteState() && stored.isRefreshEditors());
      }

      run(frame, ActionIds.COMMIT);
      JDialog commit = commitDialog();
      onEdt(() -> {
        find(commit, JTextArea.class, a -> a.isEditable()).setText("after");
        return null;
      });
      press(commit, "OK");
      // After the commit a.txt goes back to UNCHANGED, b.txt is at 1.2, c.txt's status text starts
      // with "Needs" from the newer revision in the repository, and the output pane shows an
      // editors command for a.txt and b.txt.
      waitFor(() -> ProjectTest.stateOf(frame, "a.txt") == FileStatus.UNCHANGED ? Boolean.TRUE : null);
      assertTrue(PserverFixture.read(new File(wc, "CVS/Entries")).contains("/b.txt/1.2/"));
      waitFor(() -> ((StatusEntry) ProjectTest.entryOf(frame, "c.txt")).getSecondaryText().startsWith("Needs") ? Boolean.TRUE : null);
      assertTrue(onEdt(() -> frame.getView().getOutputPane().textArea.getText()).contains("cvs editors a.txt b.txt"));
    }
  }

  /** Clicks the button later on the event thread, for a button that opens a modal dialog. */
  private static void press(JDialog dialog, String text) {
    // invokeLater returns at once, so the caller can go on to answer the modal dialog the click
    // opens; the button is matched by its exact text.
    SwingUtilities.invokeLater(() -> find(dialog, AbstractButton.class, b -> text.equals(b.getText())).doClick());
  }

  /** The commit dialog (not a question titled Commit). */
  private static JDialog commitDialog() throws Exception {
    // Both the commit dialog and the questions before it carry the commit title; only the
    // questions hold a JOptionPane.
    return shown(JDialog.class, d -> CommitStrings.commitTitle().equals(d.getTitle())
        && find(d, JOptionPane.class, p -> true) == null);
  }

  private static String revisions(PserverFixture server) throws Exception {
    // rlog goes straight to the local repository path, bypassing the pserver.
    return CvsFixture.cvs(server.repository.getParentFile(), "-d", server.repository.getPath(), "rlog", "mod/a.txt");
  }

  /** Commits a change to the file from a second working copy, then updates the first over its own edit. */
  private void conflict(PserverFixture server, File wc, String name) throws Exception {
    // The other check-out commits "theirs" to the file while this copy holds "mine", so the update
    // below must merge with a conflict.
    String repo = server.repository.getPath();
    CvsFixture.cvs(temp, "-d", repo, "checkout", "-d", "other", "mod");
    CvsFixture.write(new File(temp, "other/" + name), "theirs\n");
    CvsFixture.cvs(new File(temp, "other"), "-d", repo, "commit", "-m", "theirs", name);
    CvsFixture.write(new File(wc, name), "mine\n");
    // CVS/Root is saved and pointed at the local repository path so the cvs command's update
    // reaches the repository directly; it is written back afterwards so the window talks to the
    // pserver again.
    String root = PserverFixture.read(new File(wc, "CVS/Root"));
    CvsFixture.write(new File(wc, "CVS/Root"), repo + "\n");
    new ProcessBuilder("cvs", "update", name).directory(wc).start().waitFor();
    CvsFixture.write(new File(wc, "CVS/Root"), root);
    // Entries records "Result of merge+" only when the merge left conflicts, which confirms the
    // setup worked.
    assertTrue(PserverFixture.read(new File(wc, "CVS/Entries")).contains("Result of merge+"));
  }
}
