/*
 * Filter that narrows one directory's changes to files that overlap a revision built from a
 * selection's base path. The constructor takes the first selection whose root and base differ by
 * identity, and builds that revision from the base path below the root. Other directories pass,
 * and so does everything when no such selection exists.
 */
package calmelio;

import java.util.Collection;
import java.util.Iterator;

final class RevisionRangeFilter extends TransactionFilter
{
    private final RepoPath directory;
    private final Revision revision;

    public RevisionRangeFilter(Iterable selections)
    {
        CvsSelection selection = findDifferingLink(selections);
        if (selection != null)
        {
            directory = selection.getRoot();
            revision = revisionBetween(selection.getBase(), directory);
        }
        else
        {
            directory = null;
            revision = null;
        }
    }

    @Override
    protected boolean matches(RepoPath directory, Collection files)
    {
        if (this.directory == null)
        {
            return true;
        }
        if (directory != this.directory)
        {
            return true;
        }
        for (Iterator it = files.iterator(); it.hasNext();)
        {
            FileChange file = (FileChange)it.next();
            if (RevisionUtil.overlaps(file.getRevision(), revision))
            {
                return true;
            }
        }
        return false;
    }

    private static CvsSelection findDifferingLink(Iterable selections)
    {
        for (Iterator it = selections.iterator(); it.hasNext();)
        {
            CvsSelection selection = (CvsSelection)it.next();
            if (selection.getRoot() != selection.getBase())
            {
                return selection;
            }
        }
        return null;
    }

    private Revision revisionBetween(RepoPath pathA, RepoPath pathB)
    {
        if (pathA == pathB)
        {
            // e.g. root r and base r/a/b give Revision.of(Revision.of(ROOT, "a"), "b").
            return Revision.ROOT;
        }
        RepoPath parent = pathA.getParent();
        // Reaching the top without meeting the root throws, so the base must lie below the
        // selection's root.
        Preconditions.checkNotNull(parent);
        Revision parentRevision = revisionBetween(parent, pathB);
        return Revision.of(parentRevision, pathA.getName());
    }
}
