package calmelio;

import static calmelio.StartTest.onEdt;
import static calmelio.StartTest.waitFor;
import static calmelio.WindowJobsTest.find;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Window;
import java.io.File;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JFrame;
import javax.swing.JTable;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * The log window (issue 12 job 1): "Log..." on a selected file with several revisions and a tag
 * lists its revisions with author, tags and message.
 */
class LogWindowTest {

  @TempDir
  File temp;

  @AfterEach
  void disposeWindows() throws Exception {
    onEdt(() -> {
      for (Window w : Window.getWindows()) {
        w.dispose();
      }
      return null;
    });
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
      MainFrame frame = AdminJobsTest.openOn(wc, "a.txt");

      WindowJobsTest.run(frame, ActionIds.LOG_REVISION);
      JFrame log = WindowJobsTest.shown(JFrame.class, f -> f.getTitle().startsWith("Log of"));
      JTable table = onEdt(() -> find(log, JTable.class, t -> t.getColumnCount() == 7));
      List<String> rows = waitFor(() -> {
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
    }
  }
}
