package calmelio;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * A part of a working copy that lies within one checkout (root, module or external directory):
 * the checkout's directory, the selected base node in it and optionally selected files.
 */
public final class CvsSelection {
  private final RepoPath root;
  private final RepoPath base;
  private final List files;

  /**
   * @param root  the checkout's directory
   * @param base  the selected node at or below root
   * @param files the selected {@link StatusEntry}s; empty for the whole base
   */
  public CvsSelection(RepoPath root, RepoPath base, List files) {
    this.root = Assert.notNull(root);
    this.base = Assert.notNull(base);
    // Copies the list, so later changes to the caller's list don't show here; a null list throws.
    this.files = Collections.unmodifiableList(new ArrayList(files));
  }

  /** The checkout's directory. */
  public RepoPath getRoot() {
    return root;
  }

  public RepoPath getBase() {
    return base;
  }

  /** The selected files, empty when the whole base is meant. */
  public List getFiles() {
    return files;
  }

  public boolean hasFiles() {
    return !files.isEmpty();
  }

  /**
   * The positions ({@link Revision}s) of the selected files relative to the given directory, which
   * must be the file's directory or one above it.
   */
  public Set getFileSet(RepoPath directory) {
    // Selected files that map to the same position count once.
    Set result = new HashSet();
    for (Iterator it = files.iterator(); it.hasNext();) {
      result.add(positionOf(((StatusEntry) it.next()).getPath(), directory));
    }
    return result;
  }

  /**
   * Walks up from node until it meets the same object as directory (identity, not equals) or the
   * tree's top; both count as ROOT. A directory that is no ancestor of node gives the position
   * from the top.
   */
  private static Revision positionOf(RepoPath node, RepoPath directory) {
    if (node == directory || node.getParent() == null) {
      return Revision.ROOT;
    }
    return Revision.of(positionOf(node.getParent(), directory), node.getName());
  }

  /**
   * The selections for a node: the checkout enclosing it, and with recursive also every nested
   * checkout below it, as far as modules and externals are wanted.
   */
  public static List createSelections(RepoPath path, boolean recursive, boolean modules, boolean externals) {
    List result = new ArrayList();
    // The enclosing checkout always comes first, with path itself as base and no files.
    result.add(new CvsSelection(path.getRevision(true), path, Collections.EMPTY_LIST));
    if (recursive) {
      addNested(path, modules, externals, result);
    }
    return result;
  }

  private static void addNested(RepoPath dir, boolean modules, boolean externals, List result) {
    // Depth-first, so every nested checkout follows the checkout it lies in.
    for (Iterator it = dir.getChildDirs().iterator(); it.hasNext();) {
      RepoPath child = (RepoPath) it.next();
      if (child.getKind() == NodeKind.MODULE && modules || child.getKind() == NodeKind.EXTERNAL && externals) {
        result.add(new CvsSelection(child, child, Collections.EMPTY_LIST));
      }
      // Descends into every child, also into unwanted modules and externals, so wanted checkouts
      // inside them are still found.
      addNested(child, modules, externals, result);
    }
  }

  /**
   * Groups selected {@link StatusEntry}s by the checkout they lie in; each group's base is the
   * checkout's directory.
   *
   * @param versionedOnly true to leave out unversioned and ignored files
   */
  public static List groupByRoot(Collection entries, boolean versionedOnly) {
    // Keeps groups in the order their first entry appeared. A root whose entries are all filtered
    // out gets no group, so the result may be empty.
    Map groups = new LinkedHashMap();
    for (Iterator it = entries.iterator(); it.hasNext();) {
      StatusEntry entry = (StatusEntry) it.next();
      if (versionedOnly && (entry.getStatus() == FileStatus.UNVERSIONED || entry.getStatus() == FileStatus.IGNORED)) {
        continue;
      }
      RepoPath root = entry.getPath().getRevision(true);
      List group = (List) groups.get(root);
      if (group == null) {
        group = new ArrayList();
        groups.put(root, group);
      }
      group.add(entry);
    }
    List result = new ArrayList();
    for (Iterator it = groups.entrySet().iterator(); it.hasNext();) {
      Map.Entry e = (Map.Entry) it.next();
      // Base and root are the same directory; the files carry the selection.
      result.add(new CvsSelection((RepoPath) e.getKey(), (RepoPath) e.getKey(), (List) e.getValue()));
    }
    return result;
  }
}
