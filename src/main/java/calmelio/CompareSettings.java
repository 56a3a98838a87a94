/*
 * Persistable compare settings: a recent history of log messages plus three flags for resetting
 * touched files, refreshing the remote state and refreshing editors. write and read use the same
 * keys. read passes each current value as the default, so a key missing from the stored settings
 * keeps the value the field already had.
 */
package calmelio;

import java.util.List;

public final class CompareSettings implements Persistable {
  private final RecentHistory log = new RecentHistory();
  /**
   * resetTouchedFiles starts false, while both refresh flags start true.
   */
  private boolean resetTouchedFiles;
  private boolean refreshRemoteState = true;
  private boolean refreshEditors = true;

  public String getLogMessage() {
    // Returns the newest entry of the log history.
    return this.log.getMostRecent();
  }

  public List getPreviousLogMessages() {
    return this.log.getItems();
  }

  public boolean isResetTouchedFiles() {
    return this.resetTouchedFiles;
  }

  public void setResetTouchedFiles( boolean reset ) {
    this.resetTouchedFiles = reset;
  }

  public boolean isRefreshRemoteState() {
    return this.refreshRemoteState;
  }

  public void setRefreshRemoteState( boolean refreshState ) {
    this.refreshRemoteState = refreshState;
  }

  public boolean isRefreshEditors() {
    return this.refreshEditors;
  }

  public void setRefreshEditors( boolean refreshEditors ) {
    this.refreshEditors = refreshEditors;
  }

  public void addLogMessage( String message, int limit ) {
    this.log.push( message, limit );
  }

  @Override
  public void write( SettingsWriter writer ) throws SettingsException {
    this.log.writeTo( "previousLogMessages", writer );
    writer.writeBoolean( "resetTouchedFiles", this.resetTouchedFiles );
    writer.writeBoolean( "refreshRemoteState", this.refreshRemoteState );
    writer.writeBoolean("refreshEditors", this.refreshEditors);
  }

  @Override
  public void read( SettingsReader reader ) throws SettingsException {
    // The history is read first, in the same order in which write stored the values.
    this.log.readFrom( "previousLogMessages", reader );
    this.resetTouchedFiles = reader.readBoolean( "resetTouchedFiles", this.resetTouchedFiles );
    this.refreshRemoteState = reader.readBoolean( "refreshRemoteState", this.refreshRemoteState );
    this.refreshEditors = reader.readBoolean("refreshEditors", this.refreshEditors);
  }
}
