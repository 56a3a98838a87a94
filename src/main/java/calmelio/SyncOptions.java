/*
 * Persistable set of four sync switches, all on by default, each written and read under a key
 * named after its field.
 */
package calmelio;

public final class SyncOptions implements SyncFlags, Persistable
{
    private boolean createDirectories = true;
    private boolean pruneEmptyDirectories = true;
    private boolean recursive = true;
    private boolean refreshRemoteState = true;

    @Override
    public boolean getCreateDirectories()
    {
        return createDirectories;
    }

    @Override
    public void setCreateDirectories(boolean value)
    {
        createDirectories = value;
    }

    @Override
    public boolean getPruneEmptyDirectories()
    {
        return pruneEmptyDirectories;
    }

    @Override
    public void setPruneEmptyDirectories(boolean value)
    {
        pruneEmptyDirectories = value;
    }

    @Override
    public boolean getRecursive()
    {
        return recursive;
    }

    @Override
    public void setRecursive(boolean value)
    {
        recursive = value;
    }

    /**
     * Unlike the other three switches it does not override a SyncFlags method, so callers need a
     * SyncOptions to reach it.
     */
    public boolean getRefreshRemoteState()
    {
        return refreshRemoteState;
    }

    public void setRefreshRemoteState(boolean value)
    {
        refreshRemoteState = value;
    }

    @Override
    public void write(SettingsWriter output)
    {
        // These keys must match the ones in read, or stored values are lost.
        output.writeBoolean("createDirectories", createDirectories);
        output.writeBoolean("pruneEmptyDirectories", pruneEmptyDirectories);
        output.writeBoolean("recursive", recursive);
        output.writeBoolean("refreshRemoteState", refreshRemoteState);
    }

    @Override
    public void read(SettingsReader input) throws SettingsException
    {
        // Each current value is passed as the fallback, so a field keeps its value for a key that
        // is not found.
        createDirectories = input.readBoolean("createDirectories", createDirectories);
        pruneEmptyDirectories = input.readBoolean("pruneEmptyDirectories", pruneEmptyDirectories);
        recursive = input.readBoolean("recursive", recursive);
        refreshRemoteState = input.readBoolean("refreshRemoteState", refreshRemoteState);
    }
}
