/*
 * Collects the file changes of one transaction in one directory, together with its id, author and
 * message. Each add method funnels into recordFile, which stores a FileChange, adds the branch to
 * the branch set and may raise the added or removed flag. The getters hand out read-only views of
 * the file list and the branch set.
 */
package calmelio;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Set;

final class ChangeSet
{
    /**
     * Keeps insertion order and duplicates; getFileCount is its size.
     */
    private final Collection files = new ArrayList();
    /**
     * Declared as a Set, so a branch shared by several files is held once.
     */
    private final Set branches = new EntryTable(Ordering.DEFAULT);
    private final long transactionId;
    private final String author;
    private final String message;
    private final RepoPath directory;
    private boolean hasAdded;
    private boolean hasRemoved;

    public ChangeSet(long transactionId, String author, String message, RepoPath directory)
    {
        Preconditions.checkNotNull(author);
        Preconditions.checkNotNull(message);
        Preconditions.checkNotNull(directory);
        this.transactionId = transactionId;
        this.author = author;
        this.message = message;
        this.directory = directory;
    }

    @Override
    public String toString()
    {
        // e.g. id 7 with 3 files gives "7, 3 files, " followed by the author and message.
        return transactionId + ", " + getFileCount() + " files, " + author + ", " + message;
    }

    public long getTransactionId()
    {
        return transactionId;
    }

    public String getAuthor()
    {
        return author;
    }

    public String getMessage()
    {
        return message;
    }

    public Set getBranches()
    {
        return Collections.unmodifiableSet(branches);
    }

    public int getFileCount()
    {
        return files.size();
    }

    public Collection getFiles()
    {
        return Collections.unmodifiableCollection(files);
    }

    public RepoPath getDirectory()
    {
        return directory;
    }

    public boolean hasAddedFiles()
    {
        return hasAdded;
    }

    public boolean hasRemovedFiles()
    {
        return hasRemoved;
    }

    public void addFile(Revision revision, String newRevision, String branch, boolean added)
    {
        // The old revision is null here, so FileChange throws unless newRevision is given.
        recordFile(revision, null, newRevision, branch, added);
    }

    /**
     * No new revision is passed, so recordFile marks removed files unless added is true.
     */
    public void addFileWithOldName(Revision revision, String oldRevision, String branch, boolean added)
    {
        recordFile(revision, oldRevision, null, branch, added);
    }

    public void addFileEntry(Revision revision, String oldRevision, String newRevision, String branch, boolean added)
    {
        recordFile(revision, oldRevision, newRevision, branch, added);
    }

    private void recordFile(Revision revision, String oldRevision, String newRevision, String branch, boolean added)
    {
        // FileChange rejects a change with neither revision, so a failure here leaves both
        // collections untouched.
        files.add(new FileChange(revision, oldRevision, newRevision, added));
        branches.add(branch);
        // The flags only ever turn on: an added file sets one, a file without a new revision
        // (removed) the other.
        if (added)
        {
            hasAdded = true;
        }
        else if (newRevision == null)
        {
            hasRemoved = true;
        }
    }
}
