package calmelio;

import static calmelio.StartTest.onEdt;
import static calmelio.StartTest.waitFor;
import static calmelio.WindowJobsTest.click;
import static calmelio.WindowJobsTest.dialog;
import static calmelio.WindowJobsTest.find;
import static calmelio.WindowJobsTest.run;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.util.concurrent.Callable;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JTextField;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.extension.ExtendWith;
import org.junit.jupiter.api.io.TempDir;

/**
 * Update from the window against the pserver: another working copy commits and Update brings the
 * change (its U/P line in the output pane); updating to a tag makes the tag sticky, Main trunk's
 * head resets it; a change that clashes with a local edit leaves the merge with its markers and the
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
      File other = commitElsewhere(server, "a.txt", "second\n");
      MainFrame frame = CommitTest.openOn(wc, "a.txt");
      File a = new File(wc, "a.txt");
      update(frame, () -> null);
      waitFor(() -> PserverFixture.read(a).equals("second\n") ? Boolean.TRUE : null);
      waitFor(() -> output(frame).matches("(?s).*\n[UP] a\\.txt\n.*") ? Boolean.TRUE : null);

      CvsFixture.cvs(other, "tag", "REL_1");
      CvsFixture.write(new File(other, "a.txt"), "third\n");
      CvsFixture.cvs(other, "commit", "-m", "third");
      File entries = new File(wc, "CVS/Entries");
      update(frame, () -> {
        JDialog options = dialog(CommandStrings.updateTitle());
        onEdt(() -> {
          find(options, AbstractButton.class, b -> b.getText().equals(StickyLabels.getTagLabel())).doClick();
          find(options, JTextField.class, JTextField::isEnabled).setText("REL_1");
          return null;
        });
        return null;
      });
      waitFor(() -> PserverFixture.read(entries).contains("/a.txt/1.2/") && PserverFixture.read(entries).contains("/TREL_1")
          ? Boolean.TRUE : null);
      assertTrue(PserverFixture.read(a).equals("second\n"));

      update(frame, () -> {
        JDialog options = dialog(CommandStrings.updateTitle());
        return onEdt(() -> {
          find(options, AbstractButton.class, b -> b.getText().equals(StickyLabels.getHeadLabel())).doClick();
          return null;
        });
      });
      waitFor(() -> PserverFixture.read(entries).contains("/a.txt/1.3/") ? Boolean.TRUE : null);
      assertTrue(!PserverFixture.read(entries).contains("REL_1"));
      assertTrue(PserverFixture.read(a).equals("third\n"));
    }
  }

  @Test
  void clashingChangeLeavesTheConflict() throws Exception {
    try (PserverFixture server = new PserverFixture(temp)) {
      File wc = CommitTest.workingCopy(server, temp, "mod", "a.txt");
      commitElsewhere(server, "a.txt", "theirs\n");
      CvsFixture.write(new File(wc, "a.txt"), "mine\n");
      MainFrame frame = CommitTest.openOn(wc, "a.txt");
      update(frame, () -> null);
      waitFor(() -> ProjectTest.stateOf(frame, "a.txt") == FileStatus.CONFLICT ? Boolean.TRUE : null);
      String merged = PserverFixture.read(new File(wc, "a.txt"));
      assertTrue(merged.contains("<<<<<<< a.txt\nmine\n=======\ntheirs\n>>>>>>> 1.2\n"), merged);
      assertTrue(PserverFixture.read(new File(wc, "CVS/Entries")).contains("/a.txt/1.2/Result of merge+"));
      waitFor(() -> output(frame).contains("\nC a.txt\n") ? Boolean.TRUE : null);
    }
  }

  /** Commits the file with the text from a second working copy (through the local repository). */
  private File commitElsewhere(PserverFixture server, String name, String text) throws Exception {
    CvsFixture.cvs(temp, "-d", server.repository.getPath(), "checkout", "-d", "other", "mod");
    File other = new File(temp, "other");
    CvsFixture.write(new File(other, name), text);
    CvsFixture.cvs(other, "commit", "-m", "elsewhere");
    return other;
  }

  /** Runs Update with the options the chooser sets in its dialog, then OK. */
  private static void update(MainFrame frame, Callable<Object> chooser) throws Exception {
    run(frame, ActionIds.UPDATE);
    JDialog options = dialog(CommandStrings.updateTitle());
    chooser.call();
    click(options, "OK");
  }

  private static String output(MainFrame frame) {
    return frame.getView().getActionBar().textArea.getText();
  }
}
