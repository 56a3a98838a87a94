/*
 * Counts the files of the set once, when the selector is made, and then moves the progress bar by
 * one file for each selected() call.
 */
package calmelio;

import java.io.File;
import java.util.Iterator;

/**
 * Shows how far a request has come in sending the files of a file set.
 */
public final class FileSetSelector extends DefaultSelector {
  private final ProgressListener progress;
  private final int total;
  private int sent;

  public FileSetSelector(ProgressListener progress, FileSet fileSet) {
    this.progress = progress;
    int count = 0;
    for (Iterator it = fileSet.getNodes().iterator(); it.hasNext();) {
      count += countFiles(((RepoPath) it.next()).getFile(), fileSet.isRecursive());
    }
    // At least 1, so an empty set does not divide by zero.
    this.total = Math.max(1, count);
  }

  private static int countFiles(File file, boolean recursive) {
    // A plain or missing file counts as one.
    if (!file.isDirectory()) {
      return 1;
    }
    int count = 0;
    File[] children = file.listFiles();
    for (int i = 0; children != null && i < children.length; i++) {
      if (children[i].isFile()) {
        count++;
      } else if (recursive && new File(children[i], "CVS/Entries").isFile()) {
        count += countFiles(children[i], true);
      }
    }
    return count;
  }

  @Override
  public void selected(CvsPath file) {
    sent++;
    // With total 4 the third call gives 0.75; the cap keeps extra calls beyond the count at 1.0.
    progress.setProgress(Math.min(1.0, (double) sent / total));
  }
}
