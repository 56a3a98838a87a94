package calmelio;

import java.io.File;
import java.util.Iterator;

/**
 * Shows the progress of a command by the server's messages that name each directory it works
 * on (e.g. "cvs commit: Examining src"), against the number of directories of the file set.
 */
public final class ProgressResponseListener extends ResponseListener {
  private final ProgressListener progress;
  private final String marker;
  private final int total;
  private int seen;

  private ProgressResponseListener(ProgressListener progress, int total, String marker) {
    this.progress = progress;
    // At least 1, so an empty file set never divides by zero.
    this.total = Math.max(1, total);
    this.marker = marker;
  }

  /**
   * @param marker the text that marks a directory message, e.g. ": Examining "
   */
  public static ResponseListener create(ProgressListener progress, FileSet fileSet, String marker) {
    int count = 0;
    for (Iterator it = fileSet.getNodes().iterator(); it.hasNext();) {
      count += countDirectories(((RepoPath) it.next()).getFile(), fileSet.isRecursive());
    }
    return new ProgressResponseListener(progress, count, marker);
  }

  private static int countDirectories(File file, boolean recursive) {
    // A plain file counts as one directory step.
    if (!file.isDirectory()) {
      return 1;
    }
    int count = 1;
    // listFiles returns null on an I/O error; then only the directory itself counts.
    File[] children = file.listFiles();
    for (int i = 0; recursive && children != null && i < children.length; i++) {
      // Only sub directories holding CVS/Entries are counted and descended into.
      if (new File(children[i], "CVS/Entries").isFile()) {
        count += countDirectories(children[i], true);
      }
    }
    return count;
  }

  @Override
  public void processLine(String line, boolean isErrorMessage) {
    // Error lines count too, if they contain the marker.
    if (line.indexOf(marker) >= 0) {
      seen++;
      // Capped at 1.0 because the server may report more directories than were counted. For
      // example, 3 of 4 seen gives 0.75, and 5 of 4 gives 1.0.
      progress.setProgress(Math.min(1.0, (double) seen / total));
    }
  }
}
