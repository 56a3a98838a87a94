/*
 * Tree entry for a file that gathers the revision strings seen for it across commits. fromName and
 * toName are the values shown, while minName and maxName are bounds compared with Collation.
 * update checks new names against these bounds, moves the shown names and the bounds as they are
 * passed, and ors in the added flag.
 */
package calmelio;

final class FileNode extends TreeEntry
{
    private String fromName;
    private String minName;
    private String maxName;
    private String toName;
    private boolean added;

    public FileNode(FilePath path, String fromName, String toName, boolean added)
    {
        super(path);
        Preconditions.checkArgument(fromName != null || toName != null);
        // The bounds start crossed, then each setter overwrites its own side; e.g. fromName "1.1"
        // with no toName ends with both bounds "1.1".
        this.minName = toName;
        this.maxName = fromName;
        setFromName(fromName);
        setToName(toName);
        // Both bounds are non-null after the setters, because at least one name was given.
        Preconditions.checkNotNull(this.minName);
        Preconditions.checkNotNull(this.maxName);
        this.added = added;
    }

    public String getFromName()
    {
        return fromName;
    }

    public String getToName()
    {
        return toName;
    }

    public boolean isAdded()
    {
        return added;
    }

    public boolean hasEitherName()
    {
        return fromName != null || toName != null;
    }

    public boolean hasBothNames()
    {
        return fromName != null && toName != null;
    }

    public void update(String fromName, String toName, boolean added)
    {
        this.added |= added;
        if (toName != null)
        {
            if (Collation.compare(toName, minName) <= 0)
            {
                setFromName(fromName);
            }
            else if (Collation.compare(toName, maxName) > 0)
            {
                setToName(toName);
            }
        }
        if (fromName != null)
        {
            if (Collation.compare(fromName, maxName) >= 0)
            {
                setToName(toName);
            }
            else if (Collation.compare(fromName, minName) < 0)
            {
                setFromName(fromName);
            }
        }
    }

    private void setFromName(String fromName)
    {
        this.fromName = fromName;
        if (fromName != null)
        {
            this.minName = fromName;
        }
    }

    private void setToName(String toName)
    {
        this.toName = toName;
        if (toName != null)
        {
            this.maxName = toName;
        }
    }
}
