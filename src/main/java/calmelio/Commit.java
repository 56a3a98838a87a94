package calmelio;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * One commit (transaction) of the history: the change sets it made in one or more directories,
 * with one author, message and date. The rank is its position in the listed history (0 = oldest).
 */
final class Commit {
  private final List changeSets = new ArrayList();
  private final long rank;
  private final long date;

  /**
   * @param rank the position of the commit in the history
   * @param date the commit time in epoch milliseconds
   */
  public Commit(long rank, long date) {
    // The rank is taken as given; nothing checks it against other commits.
    this.rank = rank;
    this.date = date;
  }

  /** Adds the changes of one directory; all change sets share author and message. */
  public void add(ChangeSet changeSet) {
    Preconditions.checkNotNull(changeSet);
    changeSets.add(changeSet);
  }

  public long getRank() {
    return rank;
  }

  /** The commit time in epoch milliseconds. */
  public long getDate() {
    return date;
  }

  public String getAuthor() {
    // Read from the first change set. Before any add, this and getMessage throw
    // IndexOutOfBoundsException.
    return first().getAuthor();
  }

  public String getMessage() {
    return first().getMessage();
  }

  /** The branch names of all changed files. */
  public Set getBranches() {
    // Insertion ordered: branches appear in the order first seen, each only once.
    Set result = new LinkedHashSet();
    for (Iterator it = changeSets.iterator(); it.hasNext();) {
      result.addAll(((ChangeSet) it.next()).getBranches());
    }
    return result;
  }

  /** The directories (RepoPath) the commit changed files in. */
  public List getRoots() {
    // One entry per change set, in the order added. A directory added twice appears twice.
    List result = new ArrayList(changeSets.size());
    for (Iterator it = changeSets.iterator(); it.hasNext();) {
      result.add(((ChangeSet) it.next()).getDirectory());
    }
    return result;
  }

  /** The FileChanges in the given directory; empty when the commit has none there. */
  public Collection getFilesFor(RepoPath root) {
    for (Iterator it = changeSets.iterator(); it.hasNext();) {
      ChangeSet changeSet = (ChangeSet) it.next();
      // Compared by identity: root must be the very RepoPath instance of a change set. An equal
      // copy finds nothing.
      if (changeSet.getDirectory() == root) {
        return changeSet.getFiles();
      }
    }
    // The shared empty list, which cannot be modified.
    return Collections.EMPTY_LIST;
  }

  public boolean hasAdded() {
    // True if any change set added files; an empty commit gives false.
    for (Iterator it = changeSets.iterator(); it.hasNext();) {
      if (((ChangeSet) it.next()).hasAddedFiles()) {
        return true;
      }
    }
    return false;
  }

  public boolean hasRemoved() {
    for (Iterator it = changeSets.iterator(); it.hasNext();) {
      if (((ChangeSet) it.next()).hasRemovedFiles()) {
        return true;
      }
    }
    return false;
  }

  private ChangeSet first() {
    return (ChangeSet) changeSets.get(0);
  }

  @Override
  public String toString() {
    // E.g. "3: [...]" with the change sets' own toString.
    return rank + ": " + changeSets;
  }
}
