package calmelio;

import java.io.File;

/**
 * Where the steps of a {@link JobBatch} report: the output pane of the window, and the events of
 * the CVS requests they run.
 */
final class JobOptions {
  private final LineListener output;
  private final EventManager events;

  JobOptions(LineListener output) {
    this.output = Assert.notNull(output);
    // Messages and removals go to the output pane; changed files are not reported one by one.
    this.events = new EventManager() {
      @Override
      public void fileChanged(CvsFile file, File local) {
        // The view reads the new states from CVS/Entries when the batch has ended.
      }

      @Override
      public void fileRemoved(FileRemovedEvent event) {
        // A removal is shown as a normal line naming the file's path.
        output.parseLine("Removed " + event.getFile().getPath(), false, false);
      }

      @Override
      public void message(String text, boolean error, boolean tagged) {
        output.parseLine(text, error, tagged);
      }
    };
  }

  /** The output pane's line writer. */
  public LineListener getOutput() {
    return output;
  }

  /** The events of the requests: messages go to the output. */
  public EventManager getEvents() {
    return events;
  }
}
