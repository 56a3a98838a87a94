/*
 * Drives the main window through administrative CVS actions against a pserver fixture in a
 * temporary directory, then checks the effect in the window and, through the cvs command line, in
 * the repository. Each test checks out module "mod" with a.txt, opens a window on that working
 * copy, runs an action by its id and answers its dialog on the event thread. It then polls with
 * waitFor, whose lambdas return null for "not yet" and a non-null value once the expected state is
 * reached.
 */
package calmelio;

import static calmelio.StartTest.onEdt;
import static calmelio.StartTest.waitFor;
import static calmelio.WindowJobsTest.click;
import static calmelio.WindowJobsTest.dialog;
import static calmelio.WindowJobsTest.find;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;

import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JRadioButton;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.junit.jupiter.api.extension.ExtendWith;

/**
 * Administrative jobs: ignoring an unversioned file through the window's Ignore action,
 * setting a file's keyword mode with admin -k, lock and unlock, and edit/editors, against the pserver;
 * the status bar's Stop ends a command that waits on the server.
 */
@ExtendWith(StartTest.DisposeWindows.class)
class AdminJobsTest {

  @TempDir
  File temp;

  @Test
  void fileIgnoredByNameIsNoLongerUnversioned() throws Exception {
    try (PserverFixture server = new PserverFixture(temp)) {
      File wc = CommitTest.workingCopy(server, temp, "mod", "a.txt");
      CvsFixture.write(new File(wc, "loose.txt"), "loose\n");
      MainFrame frame = CommitTest.openOn(wc, "loose.txt");
      assertTrue(ProjectTest.stateOf(frame, "loose.txt") == FileStatus.UNVERSIONED);
      // The window has to list the file as unversioned first, or the Ignore action's effect could
      // not be told apart from a file that was never loose.
      WindowJobsTest.run(frame, ActionIds.IGNORE);
      JDialog dialog = dialog(IgnoreStrings.getIgnoreLabel());
      onEdt(() -> {
        find(dialog, JRadioButton.class, b -> b.getText().startsWith("Ignore explicitely")).doClick();
        return null;
      });
      click(dialog, "OK");
      // Inverted poll: it returns TRUE only once the view no longer reports the file as
      // unversioned.
      waitFor(() -> ProjectTest.stateOf(frame, "loose.txt") == FileStatus.UNVERSIONED ? null : Boolean.TRUE);
      // The ignore entry lands in the working copy's .cvsignore next to the file, not in the
      // repository.
      assertTrue(PserverFixture.read(new File(wc, ".cvsignore")).contains("loose.txt"));
    }
  }

  @Test
  void keywordModeBinaryReachesTheRepository() throws Exception {
    try (PserverFixture server = new PserverFixture(temp)) {
      File wc = CommitTest.workingCopy(server, temp, "mod", "a.txt");
      MainFrame frame = CommitTest.openOn(wc, "a.txt");
      WindowJobsTest.run(frame, ActionIds.KEYWORD_MODE);
      JDialog dialog = dialog("Keyword Substitution");
      onEdt(() -> {
        find(dialog, JRadioButton.class, b -> b.getText().equals(KeywordLabels.getBinaryLabel())).doClick();
        return null;
      });
      click(dialog, "OK");
      // The header that rlog prints shows "keyword substitution: b" only after admin -kb has
      // reached the server's RCS file.
      waitFor(() -> rlog(server).contains("keyword substitution: b\n") ? Boolean.TRUE : null);
    }
  }

  @Test
  void lockAndUnlockReachTheRepository() throws Exception {
    try (PserverFixture server = new PserverFixture(temp)) {
      File wc = CommitTest.workingCopy(server, temp, "mod", "a.txt");
      // Debian's cvs lets users who aren't in the group _cvsadmin use only the admin options listed here.
      File config = new File(server.repository, "CVSROOT/config");
      // The option line is appended to the existing config, so the fixture's other settings stay
      // in force.
      CvsFixture.write(config, PserverFixture.read(config) + "UserAdminOptions=klu\n");
      MainFrame frame = CommitTest.openOn(wc, "a.txt");
      WindowJobsTest.run(frame, ActionIds.LOCK);
      waitFor(() -> rlog(server).contains("locks: strict\n\t" + PserverFixture.USER + ": 1.1.1.1\n") ? Boolean.TRUE : null);
      WindowJobsTest.run(frame, ActionIds.UNLOCK);
      // When "access list:" follows "locks: strict" directly, no lock line is left, so the unlock
      // took effect.
      waitFor(() -> rlog(server).contains("locks: strict\naccess list:") ? Boolean.TRUE : null);
    }
  }

  @Test
  void editedFileIsListedByEditors() throws Exception {
    try (PserverFixture server = new PserverFixture(temp)) {
      File wc = CommitTest.workingCopy(server, temp, "mod", "a.txt");
      MainFrame frame = CommitTest.openOn(wc, "a.txt");
      WindowJobsTest.run(frame, ActionIds.EDIT);
      click(dialog("Edit"), "OK");
      String editors = waitFor(() -> {
        String text = CvsFixture.cvs(wc, "-d", server.repository.getPath(), "editors", "a.txt");
        // An empty editors listing means the edit has not been recorded yet, so polling goes on.
        return text.isEmpty() ? null : text;
      });
      assertTrue(editors.startsWith("a.txt\t" + PserverFixture.USER), editors);
      WindowJobsTest.run(frame, ActionIds.EDITORS);
      waitFor(() -> outputOf(frame).contains("a.txt: " + PserverFixture.USER) ? Boolean.TRUE : null);
    }
  }

  @Test
  void stopEndsEditorsWaitingOnTheServer() throws Exception {
    try (PserverFixture server = new PserverFixture(temp)) {
      File wc = CommitTest.workingCopy(server, temp, "mod", "a.txt");
      // The server waits (retrying every 30 seconds) while another user's lock is in the directory.
      new File(server.repository, "mod/#cvs.lock").mkdir();
      MainFrame frame = CommitTest.openOn(wc, "a.txt");
      WindowJobsTest.run(frame, ActionIds.EDITORS);
      // Waiting for the server's "waiting for" message makes sure Stop hits a command that is
      // actually blocked on the lock directory.
      waitFor(() -> outputOf(frame).contains("waiting for") ? Boolean.TRUE : null);
      click(frame.getFrame(), "Stop");
      waitFor(() -> outputOf(frame).contains("Stopped: cvs editors a.txt") ? Boolean.TRUE : null);
    }
  }

  @Test
  void editOfAFileAnotherUserEditsIsRefusedUnlessForced() throws Exception {
    try (PserverFixture server = new PserverFixture(temp)) {
      File wc = CommitTest.workingCopy(server, temp, "mod", "a.txt");
      String repo = server.repository.getPath();
      // A second checkout named "other", edited through the command line, gives the file an editor
      // other than the window's user.
      CvsFixture.cvs(temp, "-d", repo, "checkout", "-d", "other", "mod");
      CvsFixture.cvs(new File(temp, "other"), "-d", repo, "edit", "a.txt");
      // Grants every user read and write access to the repository tree, and search access on its
      // directories, after the command-line client wrote into it.
      new ProcessBuilder("chmod", "-R", "a+rwX", repo).start().waitFor();
      MainFrame frame = CommitTest.openOn(wc, "a.txt");
      WindowJobsTest.run(frame, ActionIds.EDIT);
      click(dialog("Edit"), "OK");
      waitFor(() -> outputOf(frame).contains("already are edited") ? Boolean.TRUE : null);
      // The refused edit must leave no editors entry for the window's user.
      assertFalse(CvsFixture.cvs(wc, "-d", repo, "editors", "a.txt").contains(PserverFixture.USER));

      WindowJobsTest.run(frame, ActionIds.EDIT);
      JDialog dialog = dialog("Edit");
      onEdt(() -> {
        find(dialog, JCheckBox.class, b -> b.getText().startsWith("Force")).doClick();
        return null;
      });
      click(dialog, "OK");
      // Matching the user between tabs requires an editors line of its own for the user, not just
      // the name appearing somewhere in the output.
      waitFor(() -> CvsFixture.cvs(wc, "-d", repo, "editors", "a.txt").contains("\t" + PserverFixture.USER + "\t") ? Boolean.TRUE : null);
    }
  }

  private String rlog(PserverFixture server) throws Exception {
    // With -h, rlog prints only the file header (locks, access list, keyword mode) and no revision
    // log.
    return CvsFixture.cvs(temp, "-d", server.repository.getPath(), "rlog", "-h", "mod/a.txt");
  }

  private static String outputOf(MainFrame frame) {
    return frame.getView().getOutputPane().textArea.getText();
  }
}
