package calmelio;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * History and annotate (issue 12) against the pserver, after a commit: the HistoryRequest that the
 * history task runs lists the modified revision; an AnnotateCommand run in the working copy, its
 * AnnotateParser handing the parsed file to the event manager, gives each line's revision and author.
 */
class HistoryTest {

  @TempDir
  File temp;

  @Test
  void historyListsTheCommitAndAnnotateGivesEachLineWithItsRevisionAndAuthor() throws Exception {
    try (PserverFixture server = new PserverFixture(temp)) {
      File wc = CommitTest.workingCopy(server, temp, "mod", "a.txt");
      CvsFixture.write(new File(wc, "a.txt"), "a.txt\nsecond\n");
      CommitTest.commit(wc, "second line", new CvsFile("a.txt"));

      CommandRunner runner = new CommandRunner(wc);
      CommitTest.Events events = new CommitTest.Events();
      List<FileInfo> changes = new ArrayList<>();
      try {
        assertTrue(runner.run(new HistoryRequest(new CvsPath("mod"), null, changes::add), CheckoutTest.monitor(),
            runner.createEnvironment(), events), events.errors.toString());
        assertTrue(runner.run(new AnnotateCommand(new CvsFile("a.txt"), new EncodingSettings().getReaderFactory()),
            CheckoutTest.monitor(), runner.createEnvironment(), events), events.errors.toString());
      } finally {
        runner.close();
      }
      assertEquals(1, changes.size());
      FileInfo change = changes.get(0);
      assertEquals("a.txt MODIFIED 1.2 tester",
          change.getFile().getName() + " " + change.getState() + " " + change.getRevision() + " " + change.getAuthor());
      assertEquals(1, events.annotations.size());
      List lines = events.annotations.get(0).getEntries();
      // Debian's cvs annotates the same lines, e.g. "1.2          (tester   12-Dec-26): second".
      StringBuilder expected = new StringBuilder();
      for (String line : CvsFixture.cvs(temp, "-d", server.repository.getPath(), "rannotate", "mod/a.txt").split("\n")) {
        if (line.contains("): ")) {
          expected.append(line.replaceAll("^(\\S+) +\\((\\S+) +[^)]*\\): ", "$1 $2 ")).append('\n');
        }
      }
      StringBuilder parsed = new StringBuilder();
      for (Object line : lines) {
        AnnotationLine annotation = (AnnotationLine) line;
        parsed.append(annotation.getRevision() + " " + annotation.getAuthor() + " " + annotation.getText() + "\n");
      }
      assertEquals(expected.toString(), parsed.toString());
      assertEquals("1.2 tester", ((AnnotationLine) lines.get(1)).getRevision() + " " + ((AnnotationLine) lines.get(1)).getAuthor());
    }
  }
}
