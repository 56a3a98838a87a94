package calmelio;

import java.io.File;
import java.io.IOException;
import java.util.Collection;
import java.util.Iterator;

/**
 * The items an action accepts: working-copy items (local) or items known only from the
 * repository (remote), checked out on the trunk, on a branch, on a tag or at a date (the sticky
 * state in CVS/Tag of their directory). Nothing is accepted until allowed.
 */
final class RevisionFilter {
  /**
   * Each option stays false until its allow method is called. local and remote select by node
   * kind; trunk, branch, tag and date select by sticky state.
   */
  private boolean local;
  private boolean remote;
  private boolean tag;
  private boolean branch;
  private boolean trunk;
  private boolean date;

  public void allowLocal() {
    local = true;
  }

  public void allowRemote() {
    remote = true;
  }

  public void allowTag() {
    tag = true;
  }

  public void allowBranch() {
    branch = true;
  }

  public void allowTrunk() {
    trunk = true;
  }

  public void allowDate() {
    date = true;
  }

  /** Whether every item (a RepoPath of the project tree) is accepted; false for none. */
  public boolean accepts(Collection items) {
    // An empty selection is never accepted.
    if (items.isEmpty()) {
      return false;
    }
    for (Iterator i = items.iterator(); i.hasNext();) {
      RepoPath node = (RepoPath) i.next();
      boolean isRemote = node.getKind() == NodeKind.REMOTE_ONLY;
      // Remote-only items need remote; every other kind, the root included, needs local.
      if (isRemote ? !remote : !local) {
        return false;
      }
      // Remote-only items have no directory on disk, so only working-copy items get the sticky
      // check.
      if (!isRemote && !acceptsSticky(node.getFile())) {
        return false;
      }
    }
    return true;
  }

  /** CVS/Tag: none for the trunk, "T" a branch, "N" a tag, "D" a date. */
  private boolean acceptsSticky(File file) {
    // A file's sticky state is its directory's. A null file finds no CVS/Tag and counts as trunk.
    File directory = file == null || file.isDirectory() ? file : file.getParentFile();
    File tagFile = directory == null ? null : new File(directory, "CVS/Tag");
    if (tagFile == null || !tagFile.isFile()) {
      return trunk;
    }
    try {
      String line = CvsReader.readLine(tagFile);
      // An empty first line falls through to trunk, like an absent CVS/Tag.
      char kind = line == null || line.isEmpty() ? ' ' : line.charAt(0);
      return kind == 'T' ? branch : kind == 'N' ? tag : kind == 'D' ? date : trunk;
    } catch (IOException e) {
      return trunk;
    }
  }
}
