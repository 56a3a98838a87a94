package calmelio;

import java.io.IOException;

/**
 * Shows how far a request has come in sending the files of a walker.
 */
public final class WalkerProgressMonitor extends DefaultSelector {
  private final ProgressListener progress;
  private final int total;
  private int sent;

  public WalkerProgressMonitor(ProgressListener progress, FileWalker walker) {
    this.progress = progress;
    final int[] count = new int[1];
    try {
      // An extra walk that only counts the files; directories are ignored.
      EntryCollector.walk(walker, directory -> { }, file -> count[0]++);
    } catch (IOException e) {
      // the request's own walk reports the problem; progress then counts what was seen
    }
    // At least 1, so an empty or failed count never divides by zero.
    this.total = Math.max(1, count[0]);
  }

  @Override
  public void selected(CvsPath file) {
    sent++;
    // Capped at 1.0, because more files may be sent than were counted: 12 sent of 10 counted still
    // shows 1.0.
    progress.setProgress(Math.min(1.0, (double) sent / total));
  }
}
