package calmelio;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.File;
import java.nio.file.Files;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * Compare with the repository (issue 13): RemoteSource reads the repository revision from the
 * pserver, and the compare window's DocumentComparison diffs it with the modified file.
 */
class CompareTest {

  @TempDir
  File temp;

  @Test
  void modifiedFileComparedWithItsRepositoryRevisionGivesTheChangedBlock() throws Exception {
    try (PserverFixture server = new PserverFixture(temp)) {
      File wc = CommitTest.workingCopy(server, temp, "mod", "a.txt");
      File file = new File(wc, "a.txt");
      CvsFixture.write(new File(temp, "import-mod/a.txt"), "one\ntwo\nthree\nfour\n");
      CvsFixture.cvs(new File(temp, "import-mod"), "-d", server.repository.getPath(), "import", "-m", "four lines", "mod",
          "vendor", "second");
      CvsFixture.write(file, "one\nTWO\nthree\nfour\n");
      File revision = new File(temp, "a.txt.repository");
      new RemoteSource().fetch(file, null, null, false, null, revision, null);

      DocumentComparison comparison = new DocumentComparison(false, false, "repository", "local", new DiffSettings());
      comparison.setContents(Files.readAllLines(revision.toPath()), Files.readAllLines(file.toPath()));
      comparison.compare(false, false, false);
      StringBuilder blocks = new StringBuilder();
      for (LineDiff node = comparison.getNodes().first(); node != null; node = comparison.getNodes().next(node)) {
        blocks.append(node.getState() + " " + node.getStart() + "+" + node.getCount() + " " + node.getOtherStart() + "+"
            + node.getOtherCount() + ";");
      }
      assertEquals("equal 0+1 0+1;changed 1+1 1+1;equal 2+2 2+2;", blocks.toString());
    }
  }
}
