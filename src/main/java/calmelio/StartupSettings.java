package calmelio;

/**
 * The startup settings preferences.
 */
public final class StartupSettings
    implements Persistable
{
    /**
     * -1 means no entry has been shown yet.
     */
    private int lastIndex = -1;
    private boolean showAtStartup = true;
    private String lastShownVersion;

    /**
     * Return the last index.  The default is -1.
     * @return the index
     */
    public int getLastIndex()
    {
        return lastIndex;
    }

    /**
     * Set the last index.
     * @param lastIndex the index
     * @see #getLastIndex()
     */
    public void setLastIndex(int lastIndex)
    {
        this.lastIndex = lastIndex;
    }

    /**
     * Return whether this should show at startup.
     * @return <code>true</code> if it should be displayed; <code>false</code> otherwise.  Default is true.
     */
    public boolean isShowAtStartup()
    {
        return showAtStartup;
    }

    /**
     * Set whether this should show at startup.  When enabled and the product version differs from the last shown
     * one, the last shown version is updated and the last index is reset to -1.
     * @param showAtStartup <code>true</code> if it should show at startup; <code>false</code> otherwise
     */
    public void setShowAtStartup(boolean showAtStartup)
    {
        this.showAtStartup = showAtStartup;
        // Enabling after the product notes change restarts at index -1 and records the new notes.
        // Disabling leaves both values untouched.
        if (showAtStartup && !EqualsUtil.equal((Object) ProductInfo.getInstance().getNotes(), (Object) lastShownVersion))
        {
            lastShownVersion = ProductInfo.getInstance().getNotes();
            lastIndex = -1;
        }
    }

    @Override
    public void write(SettingsWriter writer)
    {
        writer.writeInt("lastIndex", lastIndex);
        writer.writeBoolean("showAtStartup", showAtStartup);
        writer.writeString("lastShownVersion", lastShownVersion);
    }

    @Override
    public void read(SettingsReader reader)
        throws SettingsException
    {
        // The last shown version is read first, so the setShowAtStartup call below compares
        // against the stored notes. A change in the notes then also overrides the lastIndex read
        // just before.
        lastShownVersion = reader.readString("lastShownVersion", lastShownVersion);
        setLastIndex(reader.readInt("lastIndex", lastIndex));
        setShowAtStartup(reader.readBoolean("showAtStartup", showAtStartup));
    }
}
