package calmelio;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Writes patch entries as one unified diff (3 lines of context) in the style of "cvs diff -uN":
 * the entries are compared as a {@link ComparisonSet}, which leaves out files without changes,
 * and the {@link DiffBlock}s of each become its hunks. The missing side of an added or removed
 * file is /dev/null, so that patch creates or deletes the file.
 */
public final class PatchFileWriter {
  /**
   * The number of context lines on each side of a change; it also decides when changes merge into
   * one hunk.
   */
  private static final int CONTEXT = 3;
  /**
   * The missing side of an added or removed file, with the epoch timestamp in diff's header form.
   */
  private static final String NO_FILE = "/dev/null\t1 Jan 1970 00:00:00 -0000";
  private final String lineSeparator;
  private final Charset charset;

  /**
   * @param lineSeparator the line end of the patch's own lines
   * @param charset       the encoding of the files and the patch
   */
  public PatchFileWriter(String lineSeparator, Charset charset) {
    this.lineSeparator = lineSeparator;
    this.charset = charset;
  }

  public void write(List entries, File patchFile, DialogHost host) throws IOException {
    ComparisonSet comparisons = ComparisonSet.create(entries, host);
    // Comparing first gives each entry its state and diff blocks before they are written.
    comparisons.compareAll(new FalseCompareOptions());
    try (Writer out = new OutputStreamWriter(new FileOutputStream(patchFile), charset)) {
      for (Iterator i = comparisons.getEntries().iterator(); i.hasNext();) {
        writeEntry((FileComparison) i.next(), out);
      }
    }
  }

  private void writeEntry(FileComparison comparison, Writer out) throws IOException {
    PatchEntry entry = (PatchEntry) comparison.getSource();
    LoadedDocuments documents = comparison.loadDocuments();
    List oldLines = documents.getLinesA();
    List newLines = documents.getLinesB();
    List changes = new ArrayList();
    for (Iterator i = comparison.getDiffs().iterator(); i.hasNext();) {
      DiffBlock block = (DiffBlock) i.next();
      changes.add(new int[] {block.getStartA(), block.getEndA() + 1, block.getStartB(), block.getEndB() + 1});
    }
    line(out, "Index: " + entry.getPath());
    line(out, "===================================================================");
    line(out, "--- " + (comparison.getState() == DiffKind.ADDED ? NO_FILE : entry.getPath() + "\t" + entry.getOldLabel()));
    line(out, "+++ " + (comparison.getState() == DiffKind.REMOVED ? NO_FILE : entry.getPath() + "\t" + entry.getNewLabel()));
    int i = 0;
    while (i < changes.size()) {
      // Changes closer than twice the context share one hunk.
      int j = i;
      // This is the gap between one change's old end and the next change's start. For example, an
      // end of 10 and a next start of 16 give a gap of 6, which is at most 6, so the two contexts
      // would touch and the changes merge.
      while (j + 1 < changes.size() && ((int[]) changes.get(j + 1))[0] - ((int[]) changes.get(j))[1] <= 2 * CONTEXT) {
        j++;
      }
      int[] first = (int[]) changes.get(i);
      int[] last = (int[]) changes.get(j);
      // Clamped so the context never runs past the start or end of the file.
      int startA = Math.max(0, first[0] - CONTEXT);
      int startB = Math.max(0, first[2] - CONTEXT);
      int endA = Math.min(oldLines.size(), last[1] + CONTEXT);
      int endB = Math.min(newLines.size(), last[3] + CONTEXT);
      line(out, "@@ -" + range(startA, endA - startA) + " +" + range(startB, endB - startB) + " @@");
      int a = startA;
      for (int k = i; k <= j; k++) {
        int[] change = (int[]) changes.get(k);
        // Context lines are taken from the old side; between changes they are equal on both sides.
        for (; a < change[0]; a++) {
          text(out, " ", (String) oldLines.get(a));
        }
        for (int r = change[0]; r < change[1]; r++) {
          text(out, "-", (String) oldLines.get(r));
        }
        for (int n = change[2]; n < change[3]; n++) {
          text(out, "+", (String) newLines.get(n));
        }
        a = change[1];
      }
      for (; a < endA; a++) {
        text(out, " ", (String) oldLines.get(a));
      }
      i = j + 1;
    }
  }

  /**
   * Worked cases: start 0 and count 0 give "0,0"; start 4 and count 1 give "5"; start 4 and count
   * 3 give "5,3".
   */
  private static String range(int start, int count) {
    // An empty range names the line before it, as diff does.
    return (count == 0 ? start : start + 1) + (count == 1 ? "" : "," + count);
  }

  private void line(Writer out, String text) throws IOException {
    out.write(text);
    out.write(lineSeparator);
  }

  /** Writes a content line; a last line without line end is marked as such. */
  private void text(Writer out, String prefix, String content) throws IOException {
    if (content.endsWith("\n")) {
      // Strips "\n" or "\r\n"; the patch's own line end comes from lineSeparator.
      line(out, prefix + content.substring(0, content.length() - (content.endsWith("\r\n") ? 2 : 1)));
    } else {
      line(out, prefix + content);
      // The marker must follow the line it describes.
      line(out, "\\ No newline at end of file");
    }
  }
}
