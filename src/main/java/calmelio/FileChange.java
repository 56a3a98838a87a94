/*
 * Immutable record of one file in a change set: its Revision, old and new revision strings and an
 * added flag. At least one revision string must be non-null, and ChangeSet treats a null new
 * revision as a removed file.
 */
package calmelio;

final class FileChange
{
    private final Revision revision;
    private final String oldRevision;
    private final String newRevision;
    private final boolean added;

    public FileChange(Revision revision, String oldRevision, String newRevision, boolean added)
    {
        Preconditions.checkNotNull(revision);
        Preconditions.checkArgument(oldRevision != null || newRevision != null);
        this.revision = revision;
        this.oldRevision = oldRevision;
        this.newRevision = newRevision;
        this.added = added;
    }

    public Revision getRevision()
    {
        return revision;
    }

    public String getOldRevision()
    {
        return oldRevision;
    }

    public String getNewRevision()
    {
        return newRevision;
    }

    public boolean isAdded()
    {
        return added;
    }

    public FilePath getPath()
    {
        // A new FilePath is built from the revision's path on every call.
        return FilePath.of(revision.getPath());
    }
}
