package calmelio;

import java.io.File;
import java.io.IOException;
import java.util.Collections;

/**
 * Compares one file's revision with its local copy, once the subclass confirms.
 */
public abstract class FileCompareTask {
  private final DialogHost dialogHost;
  private final ActionContext context;

  protected abstract boolean confirm(CompareEntry entry, FileEntry file, DialogHost host, ActionContext context);

  public FileCompareTask( ActionContext context ) {
    this.context = Preconditions.checkNotNull( context );
    this.dialogHost = context.getDialogHost();
  }

  /**
   * Returns silently when no compare support is found for the item.
   */
  public final void compare( FileEntry entry ) {
    WorkingCopy workingCopy = this.context.getProject().getWorkingCopy();
    CompareSupport support = CompareSupports.find( entry.getItem(), this.dialogHost, this.context.getServices().getStartupOptions() );
    if( support == null ) {
      return;
    }
    try {
      // Wraps the entry as a selection and uses the first record.
      FileRecord record = ( ( SelectionEntry )Iterables.first( SelectionEntry.create( Collections.singletonList( entry ), false ) ) ).getItem();
      File file = record.getFile();
      // Temporary target file that the session reads from.
      File file1 = TempFiles.create( TempDirs.get(), "compare", "" );
      CompareSession session = CompareSession.create( record.getRevision( this.context ), file1, file, this.context.getCompareKey(), this.dialogHost, workingCopy.getTools() );
      // The session is read-only, so the compare never writes back into the temporary file.
      session.setReadOnly( true );
      File file2 = entry.getLocalFile();
      LocalFile localFile = session.getRevisions().get(file2);
      CompareEntry compareEntry = new CompareEntry(localFile);
      // A false result cancels the compare before any UI is built.
      if( !confirm( compareEntry, entry, this.dialogHost, this.context ) ) {
        return ;
      }
      UiResult result = buildUi(session, localFile, compareEntry, file2, entry, workingCopy, support, this.context.getCompareKey());
      context.getUiHandler().addResult(result);
    } catch ( IOException ex ) {
      // IO failures, such as failing to create the temporary file, are reported in a dialog and
      // not rethrown.
      ErrorReporter.reportIoError( ex, this.dialogHost );
    }
  }

  private UiResult buildUi(CompareSession session, LocalFile localFile, CompareEntry compareEntry, File file, FileEntry entry, WorkingCopy workingCopy, CompareSupport support, CompareKey key) {
    // The repository side comes from the session target; the local side is the working copy file.
    File file1 = session.getTarget().get(localFile);
    FileCompareCommand command = new FileCompareCommand(file1, key);
    CompareOperation operation = new CompareOperation(compareEntry, command, session, key);
    FileTarget target = new FileTarget(file, CompareStrings.getWorkingCopyLabel(entry));
    RemoteSource remote = FileRefresher.create(context);
    Locks locks = workingCopy.getTools().getLocks();
    LocalFileSource source = LocalFileSources.create(file, remote, locks);
    return ResultBuilder.create(
        new CompareTaskResult(
            entry.getItem(),
            source,
            locks,
            support,
            operation,
            target,
            context,
            locks,
            this.dialogHost),
        context.getServices().getUiState(),
        this.dialogHost);
  }
}
