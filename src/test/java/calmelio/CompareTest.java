/*
 * Checks comparison at two levels: through the window's Compare, Compare Revisions and Create
 * Patch actions against the pserver, and directly on DocumentComparison and DocumentCache. A diff
 * is written as one string with a "state start+count otherStart+otherCount;" block for each range
 * of the first document, starts counted from zero. The window tests poll the diff the view shows
 * until it matches, and the patch test applies the written patch with patch -p0 to a fresh
 * check-out.
 */
package calmelio;

import static calmelio.StartTest.onEdt;
import static calmelio.WindowJobsTest.click;
import static calmelio.WindowJobsTest.dialog;
import static calmelio.WindowJobsTest.find;
import static calmelio.WindowJobsTest.run;
import static calmelio.WindowJobsTest.shown;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.util.Arrays;
import java.util.Iterator;

import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JRadioButton;
import javax.swing.JTextArea;
import javax.swing.JTextField;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.junit.jupiter.api.extension.ExtendWith;

/**
 * Compare and create patch through the window's actions against the pserver: the
 * compare window's blocks (state, start+count of the repository side, of the local side), and a
 * patch that `patch -p0` applies to a clean check-out, removing the removed file.
 */
@ExtendWith(StartTest.DisposeWindows.class)
class CompareTest {

  @TempDir
  File temp;

  @Test
  void modifiedFileComparedWithItsRevisionAndEditingOrIgnoringCaseRecomputes() throws Exception {
    try (PserverFixture server = new PserverFixture(temp)) {
      File wc = CommitTest.workingCopy(server, temp, "mod", "a.txt");
      // a.txt was imported holding its own name as its single line, so this keeps that line and
      // adds one.
      CvsFixture.write(new File(wc, "a.txt"), "a.txt\nmore\n");
      run(CommitTest.openOn(wc, "a.txt"), ActionIds.COMPARE);
      click(dialog(CompareStrings.getCompareText()), "OK");
      DiffView view = shown(DiffView.class, v -> true);
      // First line equal; the repository side has no line at 1 while the local side has one there.
      assertBlocks(view, "equal 0+1 0+1;added 1+0 1+1;");
      onEdt(() -> {
        // The editable area is the local side; "A.TXT" differs from "a.txt" only in case, so the
        // line becomes changed and turns equal once Ignore case is clicked.
        find(view, JTextArea.class, JTextArea::isEditable).setText("A.TXT\n");
        return null;
      });
      assertBlocks(view, "changed 0+1 0+1;");
      click(view, "Ignore case");
      assertBlocks(view, "equal 0+1 0+1;");
    }
  }

  @Test
  void fileComparedWithATag() throws Exception {
    try (PserverFixture server = new PserverFixture(temp)) {
      File wc = CommitTest.workingCopy(server, temp, "mod", "a.txt");
      String repo = server.repository.getPath();
      CvsFixture.write(new File(temp, "import-mod/a.txt"), "a.txt\nsecond\n");
      CvsFixture.cvs(new File(temp, "import-mod"), "-d", repo, "import", "-m", "second", "mod", "vendor", "second");
      CvsFixture.cvs(temp, "-d", repo, "rtag", "REL_2", "mod");
      run(CommitTest.openOn(wc, "a.txt"), ActionIds.COMPARE);
      JDialog dialog = dialog(CompareStrings.getCompareText());
      onEdt(() -> {
        // Chooses Other and then Tag in the combo box, which brings up the field for the tag name.
        find(dialog, JRadioButton.class, b -> b.getText().startsWith("Other")).doClick();
        JComboBox by = find(dialog, JComboBox.class, c -> true);
        for (int i = 0; i < by.getItemCount(); i++) {
          if (String.valueOf(by.getItemAt(i)).equals("Tag")) {
            by.setSelectedIndex(i);
          }
        }
        return null;
      });
      onEdt(() -> {
        // The filter picks the editable field that is showing, the one for the tag.
        find(dialog, JTextField.class, f -> f.isShowing() && f.isEditable()).setText("REL_2");
        return null;
      });
      click(dialog, "OK");
      DiffView view = shown(DiffView.class, v -> true);
      // The tag side has the line "second" that the local file lacks: removed 1+1 on the first
      // side, nothing at 1 on the other.
      assertBlocks(view, "equal 0+1 0+1;removed 1+1 1+0;");
      assertEquals("Revision 1.1.1.2", view.getDocuments().getFirst().getTitle());
    }
  }

  @Test
  void twoSelectedFilesComparedWithEachOther() throws Exception {
    try (PserverFixture server = new PserverFixture(temp)) {
      File wc = CommitTest.workingCopy(server, temp, "mod", "a.txt", "b.txt", "c.bin");
      // c.bin gets a NUL byte so it counts as binary; a.txt is written after b.txt and gets
      // b.txt's text as a second line.
      CvsFixture.write(new File(wc, "c.bin"), "c\0bin\n");
      CvsFixture.write(new File(wc, "a.txt"), "a.txt\nb.txt\n");
      run(CommitTest.openOn(wc, "a.txt", "b.txt"), ActionIds.COMPARE_REVISIONS);
      DiffView view = shown(DiffView.class, v -> true);
      // The file changed earlier (b.txt) is the left side.
      assertBlocks(view, "added 0+0 0+1;equal 0+1 1+1;");
      assertTrue(view.getDocuments().getFirst().getTitle().startsWith("b.txt - "));
      // A binary file is refused with a warning.
      run(CommitTest.openOn(wc, "a.txt", "c.bin"), ActionIds.COMPARE_REVISIONS);
      // The warning is dismissed; no diff view opens for the binary file.
      click(dialog(OptionTexts.title()), "OK");
    }
  }

  @Test
  void patchOfModifiedAddedAndRemovedFilesAppliesToACleanCheckout() throws Exception {
    try (PserverFixture server = new PserverFixture(temp)) {
      File wc = CommitTest.workingCopy(server, temp, "mod", "a.txt", "b.txt", "gone.txt");
      String repo = server.repository.getPath();
      CvsFixture.write(new File(wc, "a.txt"), "changed\n");
      CvsFixture.write(new File(wc, "new.txt"), "new\n");
      // Touched but not changed: compared, found equal and left out.
      new File(wc, "b.txt").setLastModified(1000000000000L);
      new File(wc, "gone.txt").delete();
      // Added and removed with the cvs command and the local repository path, so the patch covers
      // an added and a removed file.
      CvsFixture.cvs(wc, "-d", repo, "add", "new.txt");
      CvsFixture.cvs(wc, "-d", repo, "remove", "gone.txt");
      run(CommitTest.openOn(wc, "a.txt", "b.txt", "gone.txt", "new.txt"), ActionIds.CREATE_PATCH);
      File patch = new File(temp, "out.patch");
      // The name typed into the save dialog is taken by Enter.
      WindowJobsTest.enterName(shown(JFileChooser.class, c -> true), patch);
      // The patch is written after the name is entered; "+new" is the added file's line, so its
      // presence shows the file is complete enough to read.
      StartTest.waitFor(() -> patch.isFile() && PserverFixture.read(patch).contains("+new") ? Boolean.TRUE : null);
      String text = PserverFixture.read(patch);
      // b.txt must be absent, and no header may give a revision of - or 0.
      assertFalse(text.contains("b.txt") || text.contains("(revision -") || text.contains("(revision 0)"), text);

      CvsFixture.cvs(temp, "-d", repo, "checkout", "-d", "clean", "mod");
      File clean = new File(temp, "clean");
      // -p0 uses the paths in the patch as written, so they must be relative to the module root;
      // exit code 0 means every hunk applied.
      Process apply = new ProcessBuilder("patch", "-p0", "-i", patch.getPath()).directory(clean).inheritIO().start();
      assertEquals(0, apply.waitFor());
      assertEquals("changed\n", PserverFixture.read(new File(clean, "a.txt")));
      assertEquals("new\n", PserverFixture.read(new File(clean, "new.txt")));
      assertFalse(new File(clean, "gone.txt").exists());
    }
  }

  @Test
  void diffRulesDecideTheBlocks() throws Exception {
    // split drops the trailing empty string, so "x\nsame\n" compares as two lines.
    assertEquals("equal 0+2 0+2;", blocks("x\nsame\n", "x\nsame\n", false, false));
    assertEquals("changed 0+1 0+1;", blocks("a  b\n", "a b\n", false, false));
    // Ignoring whitespace makes "a  b" equal "a b", but it does not ignore case, as the next line
    // shows.
    assertEquals("equal 0+1 0+1;", blocks("a  b\n", "a b\n", true, false));
    assertEquals("changed 0+1 0+1;", blocks("Text\n", "TEXT\n", true, false));
    assertEquals("equal 0+1 0+1;", blocks("Text\n", "TEXT\n", false, true));
    // Traced: x equal; old to new changed; y equal; gone removed at 3 with nothing at 3 on the
    // other side; z at 4 against 3; extra added at 4 on the other side with nothing at 5.
    assertEquals("equal 0+1 0+1;changed 1+1 1+1;equal 2+1 2+1;removed 3+1 3+0;equal 4+1 3+1;added 5+0 4+1;",
        blocks("x\nold\ny\ngone\nz\n", "x\nnew\ny\nz\nextra\n", false, false));
  }

  /** Asked again after only the blank-line option changed, the document cache compares anew. */
  @Test
  void documentCacheComparesAnewWhenTheBlankLineOptionChanged() throws Exception {
    // A one-element array lets the anonymous options report a change made after they were built.
    boolean[] blankLines = {false};
    ComparisonOptions options = new ComparisonOptions() {
      public boolean isIgnoreCase() {
        return false;
      }

      public boolean isIgnoreWhitespace() {
        return false;
      }

      public CompareMode getMode() {
        return CompareMode.DEFAULT;
      }

      public boolean isIgnoreBlankLines() {
        return blankLines[0];
      }
    };
    // The loader returns the same texts every time; the second one's extra empty line is what the
    // blank-line option affects.
    DocumentCache cache = new DocumentCache(options, new DiffSettings(),
        key -> new LoadedDocuments("a", Arrays.asList("x"), "b", Arrays.asList("x", "")), () -> { });
    DocumentComparison first = cache.getEntry("key");
    // Same key with unchanged options returns the cached comparison.
    assertSame(first, cache.getEntry("key"));
    blankLines[0] = true;
    // Only the blank-line flag changed, yet a new comparison is returned.
    assertNotSame(first, cache.getEntry("key"));
  }

  /** The blocks of two texts compared with the options. */
  private static String blocks(String a, String b, boolean ignoreWhitespace, boolean ignoreCase) throws Exception {
    DocumentComparison comparison = new DocumentComparison(false, false, "a", "b", new DiffSettings());
    comparison.setContents(Arrays.asList(a.split("\n")), Arrays.asList(b.split("\n")));
    comparison.compare(ignoreWhitespace, ignoreCase, false);
    return describe(comparison.getSideA().getRanges().iterator());
  }

  private static String describe(Iterator ranges) {
    StringBuilder blocks = new StringBuilder();
    while (ranges.hasNext()) {
      LineDiff node = (LineDiff) ranges.next();
      blocks.append(node.getState() + " " + node.getStart() + "+" + node.getCount() + " " + node.getOtherStart() + "+"
          + node.getOtherCount() + ";");
    }
    return blocks.toString();
  }

  /** Waits for the compare window's diff to give the blocks. */
  private static void assertBlocks(DiffView view, String expected) throws Exception {
    String shown = null;
    // Up to 100 tries 100 ms apart, about ten seconds, reading ranges on the event thread; the
    // assertion then reports the last string seen.
    for (int i = 0; i < 100 && !expected.equals(shown); i++) {
      Thread.sleep(100);
      shown = onEdt(() -> describe(view.getDocuments().getFirst().getRanges().iterator()));
    }
    assertEquals(expected, shown);
  }
}
