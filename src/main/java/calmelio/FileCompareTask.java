/*
 * Compares a local file with a repository revision. compare finds a compare support for the entry,
 * creates a temporary file, lets the subclass's confirm fill a CompareEntry, and then hands over
 * to buildUi, which runs the fetch on the window's task runner. The fetched revision is written
 * into the temporary file through a FileCompareCommand, which must report it is available before
 * support.compare is called. Errors from the task are shown on the Swing event thread.
 */
package calmelio;

import java.io.File;
import java.io.IOException;

import javax.swing.SwingUtilities;

public abstract class FileCompareTask {
  private final DialogHost dialogHost;
  private final ActionContext context;

  /**
   * Returns false to cancel; when it returns true, the entry holds the revision, date, force-head
   * and keyword settings that the fetch uses.
   */
  protected abstract boolean confirm(CompareEntry entry, FileEntry file, DialogHost host, ActionContext context);

  public FileCompareTask( ActionContext context ) {
    this.context = Preconditions.checkNotNull( context );
    this.dialogHost = context.getDialogHost();
  }

  public final void compare( FileEntry entry ) {
    CompareSupport support = ComparatorSupportRegistry.getDefault().find( entry );
    // A file that no compare support handles is skipped without any message.
    if( support == null ) {
      return;
    }
    try {
      File file = entry.getFile();
      // Temporary target file that the repository revision is read into.
      File tempFile = File.createTempFile( "compare", "" );
      tempFile.deleteOnExit();
      CompareEntry compareEntry = new CompareEntry(entry);
      // On cancel, the temporary file is removed right away instead of waiting for JVM exit.
      if( !confirm( compareEntry, entry, this.dialogHost, this.context ) ) {
        tempFile.delete();
        return ;
      }
      buildUi(tempFile, compareEntry, file, entry, support, new CompareKey(file));
    } catch ( IOException ex ) {
      ErrorReporter.reportIoError( ex, this.dialogHost );
    }
  }

  private void buildUi(File tempFile, CompareEntry compareEntry, File file, FileEntry entry, CompareSupport support, CompareKey key) {
    // The repository side is read into the temporary file; the local side is the working copy file.
    FileCompareCommand command = new FileCompareCommand(tempFile, key);
    FileTarget target = new FileTarget(file, CompareStrings.getWorkingCopyLabel(entry));
    RemoteSource remote = new RemoteSource();
    // The revision is read by the window's task runner, which shows the progress.
    context.getWindow().getTaskRunner().run((progress, taskContext) -> {
      try {
        remote.fetch(file, compareEntry.getRevisionArgument(), compareEntry.getDate(), compareEntry.isForceHead(), compareEntry.getKeywordMode(), tempFile, command);
        // The command becomes available only if the fetch delivered an entry with a label; without
        // one, the error dialog is shown instead.
        command.setEnabled(true);
        if (command.isAvailable()) {
          support.compare(command, target, context);
        } else {
          // Dialogs are posted to the Swing event thread with invokeLater rather than shown from
          // inside the task.
          SwingUtilities.invokeLater(() -> Dialogs.showError(CompareStrings.getCompareTitle(), "The repository revision of " + file.getName() + " could not be read.", null, dialogHost));
        }
      } catch (IOException ex) {
        SwingUtilities.invokeLater(() -> ErrorReporter.reportIoError(ex, dialogHost));
      } finally {
        // The temporary file is deleted once support.compare returns or an error has been posted.
        tempFile.delete();
      }
    });
  }
}
