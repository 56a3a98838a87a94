/*
 * Compare target for the repository side of a file. handleEntry records a revision label when an
 * entry event names this command's file. setEnabled makes the command available only if such a
 * label was recorded. FileCompareTask and CompareOperation read isAvailable to decide whether the
 * comparison can go on, and the target is never writable.
 */
package calmelio;

import java.io.File;

public final class FileCompareCommand extends CompareCommandBase implements CompareTarget, Enablable {
  private static final Logger LOG = LoggerFactory.get( "sm.command.compare" );
  private final File file;
  private String label;
  private boolean hasResult;

  public FileCompareCommand( File file, CompareKey key ) {
    super( key );
    Preconditions.checkNotNull( file );
    this.file = file;
  }

  @Override
  public void handleEntry( Object entry ) {
    // Events without an entry value, or for another file, are logged at debug level and leave the
    // label unchanged.
    if ( entry instanceof EntryEvent ) {
      EntryEvent event = ( EntryEvent )entry;
      if ( event.getEntryValue() == null ) {
        LOG.debug( "no entry available" );
      } else if( Equality.equals( event.getEntryFile(), this.file ) ) {
        this.label = CompareStrings.getRevisionLabel( event.getEntryValue() );
      } else {
        LOG.debug( "unknown file " + event.getEntryFile() );
      }
    }
  }

  @Override
  public void setEnabled( boolean enabled ) {
    // For example, setEnabled(true) with no label passes false on, and isAvailable stays false.
    boolean available = enabled & (this.label != null);
    super.setEnabled( available );
    this.hasResult = available;
  }

  @Override
  public File getFile() {
    return this.file;
  }

  @Override
  public String getLabel() {
    return this.label;
  }

  @Override
  public boolean isAvailable() {
    return this.hasResult;
  }

  @Override
  public boolean isWritable() {
    return false;
  }
}
