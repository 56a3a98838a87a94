package calmelio;

import java.util.Iterator;

/**
 * A commit filter that looks at each directory of a commit with its changed files: the commit is
 * accepted when one of its directories matches.
 */
abstract class TransactionFilter implements TransactionPredicate {
  @Override
  public boolean accepts(Commit transaction) {
    // Stops at the first matching directory. A commit without directories is rejected.
    for (Iterator it = transaction.getRoots().iterator(); it.hasNext();) {
      RepoPath directory = (RepoPath) it.next();
      if (matches(directory, transaction.getFilesFor(directory))) {
        return true;
      }
    }
    return false;
  }

  /** Whether the changes (FileChange) the commit made in this directory pass. */
  protected abstract boolean matches(RepoPath directory, java.util.Collection files);
}
