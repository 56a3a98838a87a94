/*
 * Transaction filter that keeps a directory's changes only when at least one of its files has a
 * revision in the set selected for that directory. The constructor maps each selection's root to
 * the file set that selection returns for that root, and matches looks up that set and scans the
 * files. Directories with no entry are rejected.
 */
package calmelio;

import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

final class BranchFilter extends TransactionFilter
{
    public static TransactionPredicate create(List selections)
    {
        // Only the first selection is checked for files, so later ones may have none.
        Preconditions.checkArgument(selections.size() > 0);
        Preconditions.checkArgument(((CvsSelection)selections.get(0)).hasFiles());
        return new BranchFilter(selections);
    }

    private final Map branchesByDirectory = new ObjectMap(Ordering.DEFAULT);

    private BranchFilter(Iterable selections)
    {
        for (Iterator it = selections.iterator(); it.hasNext();)
        {
            CvsSelection selection = (CvsSelection)it.next();
            RepoPath directory = selection.getRoot();
            Set branches = selection.getFileSet(directory);
            branchesByDirectory.put(directory, branches);
        }
    }

    @Override
    protected boolean matches(RepoPath directory, Collection files)
    {
        Set branches = branchesOf(directory);
        if (branches == null)
        {
            return false;
        }
        return anyMatch(branches, files);
    }

    private Set branchesOf(RepoPath key)
    {
        return (Set)branchesByDirectory.get(key);
    }

    private boolean anyMatch(Collection left, Collection right)
    {
        for (Iterator it = right.iterator(); it.hasNext();)
        {
            FileChange change = (FileChange)it.next();
            // Stops at the first file whose revision is in the set, so an empty file collection
            // gives false.
            if (left.contains(change.getRevision()))
            {
                return true;
            }
        }
        return false;
    }
}
