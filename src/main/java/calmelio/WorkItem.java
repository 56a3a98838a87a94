package calmelio;

import java.awt.Desktop;
import java.io.File;
import java.io.IOException;

/**
 * Opens a revision of a file: fetches it with the command into a temporary file and opens that with
 * the application the desktop assigns to it.
 */
final class WorkItem implements Cancellable {
  private final RevisionRequest request;
  private final CvsCommand command;

  WorkItem(RevisionRequest request, CvsCommand command, RepositoryContext context) {
    this.request = Assert.notNull(request);
    this.command = Assert.notNull(command);
    // Only checked, not kept.
    Assert.notNull(context);
  }

  @Override
  public boolean run(ProgressMonitor monitor, TaskControl control, Cancel cancel) throws CommandException {
    // A failed or cancelled fetch stops before anything is opened and reports no success.
    if (!command.run(request, monitor, control, cancel) || cancel.isCancelled()) {
      return false;
    }
    File file = request.getTargetFile();
    try {
      // Checked first because Desktop.getDesktop throws where there is no desktop. The message
      // names the fetched file so the user can still find it.
      if (!Desktop.isDesktopSupported() || !Desktop.getDesktop().isSupported(Desktop.Action.OPEN)) {
        throw new IOException("Opening files is not supported on this desktop; the revision is in " + file);
      }
      Desktop.getDesktop().open(file);
      return true;
    } catch (IOException e) {
      // Failures to open the file are reported as command failures, with the cause kept.
      throw new CommandException("Could not open " + file, e);
    }
  }

  @Override
  public String toString() {
    return request.toString();
  }
}
