/*
 * Holds two refresh flags, both false by default, and persists them under their field names. read
 * uses the current values as defaults, so a missing key leaves its flag unchanged.
 */
package calmelio;

public final class RefreshSettings
  implements Persistable
{
  private boolean refreshAtProjectOpening;
  private boolean refreshAfterTag;

  public boolean isRefreshAtProjectOpening()
  {
    return this.refreshAtProjectOpening;
  }

  public void setRefreshAtProjectOpening(boolean refreshAtProjectOpening)
  {
    this.refreshAtProjectOpening = refreshAtProjectOpening;
  }

  public boolean isRefreshAfterTag()
  {
    return this.refreshAfterTag;
  }

  public void setRefreshAfterTag(boolean refreshAfterTag)
  {
    this.refreshAfterTag = refreshAfterTag;
  }

  @Override
  public void write(SettingsWriter writer)
  {
    writer.writeBoolean("refreshAtProjectOpening",this.refreshAtProjectOpening);
    writer.writeBoolean("refreshAfterTag",this.refreshAfterTag);
  }

  @Override
  public void read(SettingsReader reader)
    throws SettingsException
  {
    this.refreshAtProjectOpening = reader.readBoolean("refreshAtProjectOpening",this.refreshAtProjectOpening);
    this.refreshAfterTag = reader.readBoolean("refreshAfterTag",this.refreshAfterTag);
  }
}
