/*
 * Runs add, remove and commit requests through a CommandRunner in a working copy, with no window,
 * and checks revisions, keyword substitution and dead state by running cvs rlog on the repository
 * directly. workingCopy and openOn are also used by other test classes: workingCopy logs in,
 * imports and checks out a module and then points CVS/Root at the pserver; openOn opens that copy
 * as a project in a window and selects rows. commit runs its request steps in order, then commits
 * the remaining file steps, closing the runner even on failure. Events keeps error lines so a
 * failed assertion prints them.
 */
package calmelio;

import static calmelio.StartTest.onEdt;
import static calmelio.StartTest.waitFor;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.JTable;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * Commit, add and remove against the pserver, run as the commit action runs them: a
 * CommandRunner in the working copy, remove and add requests, then a CommitAction with the
 * CommitRequest. The server's repository is then read with Debian's cvs.
 */
class CommitTest {

  @TempDir
  File temp;

  @Test
  void modifiedFileReachesTheServer() throws Exception {
    try (PserverFixture server = new PserverFixture(temp)) {
      File wc = workingCopy(server, temp, "mod", "a.txt");
      CvsFixture.write(new File(wc, "a.txt"), "edited\n");
      commit(wc, "the fix", new CvsFile("a.txt"));
      // -r1.2 limits the log to revision 1.2, so both the revision and the message must come from
      // this commit.
      String log = CvsFixture.cvs(temp, "-d", server.repository.getPath(), "rlog", "-r1.2", "mod/a.txt");
      assertTrue(log.contains("revision 1.2") && log.contains("the fix"), log);
    }
  }

  @Test
  void addedFilesBecomeRevisionOneOneAndBinaryOnesKb() throws Exception {
    try (PserverFixture server = new PserverFixture(temp)) {
      File wc = workingCopy(server, temp, "mod", "a.txt");
      CvsFixture.write(new File(wc, "new.txt"), "new\n");
      java.nio.file.Files.write(new File(wc, "image.bin").toPath(), new byte[] {0, 1, 2, (byte) 255, 10});
      commit(wc, "added", new AddKeywordRequest(Arrays.asList(new CvsFile("new.txt")), null),
          new AddKeywordRequest(Arrays.asList(new CvsFile("image.bin")), KeywordSubstitution.BINARY),
          new CvsFile("new.txt"), new CvsFile("image.bin"));
      String log = CvsFixture.cvs(temp, "-d", server.repository.getPath(), "rlog", "mod/new.txt", "mod/image.bin");
      // Splitting on "revision 1.1\n" with limit -1 gives three parts only when exactly two such
      // lines appear, one for each added file.
      assertTrue(log.split("revision 1\\.1\n", -1).length == 3, log);
      // image.bin was added with BINARY and shows b; new.txt was added with a null substitution
      // and shows kv.
      assertTrue(log.contains("keyword substitution: b"), log);
      assertTrue(log.contains("keyword substitution: kv"), log);
    }
  }

  @Test
  void fileAddedInItsDirectoryAndDirectoryRefusedByTheServerStaysUnversioned() throws Exception {
    try (PserverFixture server = new PserverFixture(temp)) {
      File wc = workingCopy(server, temp, "mod", "a.txt", "sub/b.txt");
      CvsFixture.write(new File(wc, "sub/c.txt"), "c\n");
      // The add for sub/c.txt runs in its own directory; after the commit the server has it at
      // 1.1.
      commit(wc, "added", new AddRequest(Arrays.asList(new CvsFile("sub/c.txt"))), new CvsFile("sub/c.txt"));
      assertTrue(CvsFixture.cvs(temp, "-d", server.repository.getPath(), "rlog", "mod/sub/c.txt").contains("revision 1.1\n"));
      // A read-only login: the server refuses the add.
      CvsFixture.write(new File(server.repository, "CVSROOT/readers"), PserverFixture.USER + "\n");
      new File(wc, "dir").mkdir();
      CommandRunner runner = new CommandRunner(wc);
      try {
        // The server refuses the add for the read-only user, so run reports false.
        assertFalse(runner.run(new AddRequest(Arrays.asList(new CvsPath("dir"))), CheckoutTest.monitor(), runner.createEnvironment(), new Events()));
      } finally {
        runner.close();
      }
      // No CVS directory was written for dir, so it stays unversioned.
      assertFalse(new File(wc, "dir/CVS").exists());
    }
  }

  @Test
  void removedFileIsDeadOnTheServer() throws Exception {
    try (PserverFixture server = new PserverFixture(temp)) {
      File wc = workingCopy(server, temp, "mod", "a.txt", "gone.txt");
      new File(wc, "gone.txt").delete();
      // The file is deleted first, then removed; the commit makes revision 1.2 dead on the server.
      commit(wc, "removed", new RemoveCommand(Arrays.asList(new CvsFile("gone.txt"))), new CvsFile("gone.txt"));
      String log = CvsFixture.cvs(temp, "-d", server.repository.getPath(), "rlog", "-r1.2", "mod/gone.txt");
      assertTrue(log.contains("state: dead"), log);
    }
  }

  /** Runs the requests that come first (remove, add), then commits the files with the message. */
  static void commit(File wc, String message, Object... steps) throws Exception {
    CommandRunner runner = new CommandRunner(wc);
    try {
      RequestEnvironment environment = runner.createEnvironment();
      Events events = new Events();
      List files = new ArrayList();
      for (Object step : steps) {
        // AbstractRequest steps run at once, in the order given; every other step is a CvsFile
        // collected for the commit. The errors collected so far are the assertion message.
        if (step instanceof AbstractRequest) {
          assertTrue(runner.run((AbstractRequest) step, CheckoutTest.monitor(), environment, events), events.errors.toString());
        } else {
          files.add(step);
        }
      }
      CommitRequest request = CommitRequest.forFiles(files);
      request.setMessage(message);
      // The commit uses the same runner, environment and events as the earlier steps.
      assertTrue(new CommitAction(request, null, runner, events, null).execute(CheckoutTest.monitor(), environment, events),
          events.errors.toString());
    } finally {
      // Closed in finally so a failed assertion does not leave the runner open.
      runner.close();
    }
  }

  /** A working copy of a module imported into the pserver's repository, its CVS/Root naming the pserver. */
  static File workingCopy(PserverFixture server, File temp, String module, String... files) throws Exception {
    CheckoutTest.login(server);
    server.importModule(temp, module, files);
    // The check-out uses the local repository path, so CVS/Root first names that directory; it is
    // rewritten below so the application connects through the pserver.
    CvsFixture.cvs(temp, "-d", server.repository.getPath(), "checkout", "-d", "wc", module);
    File wc = new File(temp, "wc");
    CvsFixture.write(new File(wc, "CVS/Root"), server.cvsRoot() + "\n");
    return wc;
  }

  /** A window with the working copy open as a project and the named files selected in its table. */
  static MainFrame openOn(File wc, String... names) throws Exception {
    Project project = Project.create();
    project.setPath(wc);
    project.setName(wc.getName());
    MainFrame frame = WindowJobsTest.window(project);
    onEdt(() -> {
      frame.openProject(project, null);
      return null;
    });
    for (String name : names) {
      // Each named file must have a state in the window before its row can be selected.
      waitFor(() -> ProjectTest.stateOf(frame, name));
    }
    onEdt(() -> {
      // Matched by model, so only the table that shows the project tree's files is used.
      JTable table = WindowJobsTest.find(frame.getFrame(), JTable.class, t -> t.getModel() == frame.getView().getTree().getTableModel());
      for (int row = 0; row < table.getRowCount(); row++) {
        if (Arrays.asList(names).contains(((FileEntry) table.getValueAt(row, 0)).getName())) {
          // Rows are added to the selection one by one, so several names give a multiple
          // selection.
          table.addRowSelectionInterval(row, row);
        }
      }
      return null;
    });
    return frame;
  }

  /** What the requests report; the output pane's part of the commit action. */
  static final class Events implements EventManager, LineListener {
    /**
     * Collected from both callbacks; only error lines are kept.
     */
    final List<String> errors = new ArrayList<>();
    final List<FileAnnotations> annotations = new ArrayList<>();
    final List<FileLog> editors = new ArrayList<>();

    @Override
    public void annotationsReceived(FileAnnotations received) {
      annotations.add(received);
    }

    @Override
    public void editorsReceived(FileLog log) {
      editors.add(log);
    }

    @Override
    public void message(String text, boolean error, boolean tagged) {
      // Routed through parseLine so messages and output lines collect errors the same way.
      parseLine(text, error, tagged);
    }

    @Override
    public void parseLine(String line, boolean isError, boolean isTag) {
      if (isError) {
        errors.add(line);
      }
    }
  }
}
