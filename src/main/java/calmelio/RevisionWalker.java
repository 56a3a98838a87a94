package calmelio;

import java.util.Iterator;

/**
 * Walks the file entries of a part of the working-copy tree.
 */
public final class RevisionWalker {
  private RevisionWalker() {
  }

  /** The directory whose files stand for the node: a file node gives its directory. */
  public static RepoPath resolve(RepoPath node) {
    // A file without a parent resolves to itself.
    if (node.getType() == NodeType.FILE && node.getParent() != null) {
      return node.getParent();
    }
    return node;
  }

  /**
   * Visits every {@link StatusEntry} at and below the node, directories before their sub
   * directories; for a file node only the file's own entry is visited.
   */
  public static void walk(RepoPath node, Visitor visitor) {
    if (node.getType() == NodeType.FILE) {
      // A file node without a parent visits nothing.
      if (node.getParent() != null) {
        for (Iterator it = node.getParent().getEntries().iterator(); it.hasNext();) {
          StatusEntry entry = (StatusEntry) it.next();
          // Identity comparison: only the entry whose path is this very node object.
          if (entry.getPath() == node) {
            visitor.visit(entry);
          }
        }
      }
      return;
    }
    // The directory's own entries come first, then its sub directories, depth first in
    // getChildDirs order.
    for (Iterator it = node.getEntries().iterator(); it.hasNext();) {
      visitor.visit(it.next());
    }
    for (Iterator it = node.getChildDirs().iterator(); it.hasNext();) {
      walk((RepoPath) it.next(), visitor);
    }
  }
}
