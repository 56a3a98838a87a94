/*
 * Persistable pair of log view flags, both true by default. write stores them under fixed keys,
 * and read loads them with the current values as fallbacks, so a missing key leaves that flag
 * unchanged.
 */
package calmelio;

public final class LogViewSettings implements Persistable
{
    private boolean showTags = true;
    private boolean showEmptyBranches = true;

    public boolean isShowTags()
    {
        return showTags;
    }

    public void setShowTags(boolean showTags)
    {
        this.showTags = showTags;
    }

    public boolean isShowEmptyBranches()
    {
        return showEmptyBranches;
    }

    public void setShowEmptyBranches(boolean showEmptyBranches)
    {
        this.showEmptyBranches = showEmptyBranches;
    }

    @Override
    public void write(SettingsWriter destination)
    {
        // These keys must match the ones read below.
        destination.writeBoolean("showTags", showTags);
        destination.writeBoolean("showEmptyBranches", showEmptyBranches);
    }

    @Override
    public void read(SettingsReader source) throws SettingsException
    {
        showTags = source.readBoolean("showTags", showTags);
        showEmptyBranches = source.readBoolean("showEmptyBranches", showEmptyBranches);
    }
}
