package calmelio;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

/**
 * What is selected in the project view: a directory of the working-copy tree (or nothing), or
 * files of the file table with their directory, with the root of the tree it belongs to.
 */
public final class Selection {

  private final RepoPath projectRoot;
  private final RepoPath node;
  /** The selected files (tree nodes), or the selected directory alone; empty for none. */
  private final List items;

  /**
   * @param projectRoot root of the tree, null for an empty tree
   * @param node        the selected directory, null if nothing is selected
   */
  public Selection(RepoPath projectRoot, RepoPath node) {
    // With no files, the constructor below makes the node the sole item.
    this(projectRoot, node, Collections.emptyList());
  }

  /**
   * A selection of files of the file table.
   *
   * @param node  the directory of the files
   * @param files the selected files (file-table entries or their tree nodes); none means the
   *              directory itself is selected
   */
  public Selection(RepoPath projectRoot, RepoPath node, Collection files) {
    this.projectRoot = projectRoot;
    this.node = node;
    // Every item is turned into a tree node; a file-table entry becomes its node, and
    // Selections.unwrap rejects anything else.
    this.items = new ArrayList();
    for (Iterator i = files.iterator(); i.hasNext();) {
      items.add(Selections.unwrap(i.next()));
    }
    // With no files, the directory itself becomes the single item, so the name and the local and
    // remote queries see it.
    if (items.isEmpty() && node != null) {
      items.add(node);
    }
  }

  public RepoPath getProjectRoot() {
    return projectRoot;
  }

  /**
   * The name shown for the selection: the path of the single selected file or directory, the
   * directory's path for several files, or "" for none.
   */
  public String getSelectionName() {
    // One item gives its own path, several give the directory's path, and no node with no single
    // item gives "".
    return items.size() == 1 ? ((RepoPath) items.get(0)).getPath() : node == null ? "" : node.getPath();
  }

  /** The selected items (tree nodes) that exist in the working copy. */
  public List getLocalItems() {
    return itemsOfKind(false);
  }

  /** The selected items (tree nodes) known only from the repository. */
  public List getRemoteItems() {
    return itemsOfKind(true);
  }

  private List itemsOfKind(boolean remote) {
    List result = new ArrayList();
    for (Iterator i = items.iterator(); i.hasNext();) {
      RepoPath item = (RepoPath) i.next();
      // Remote-only nodes go to the remote list; every other kind counts as local.
      if ((item.getKind() == NodeKind.REMOTE_ONLY) == remote) {
        result.add(item);
      }
    }
    return result;
  }

  /** Whether something in the working copy is selected. */
  public boolean hasLocalFiles() {
    return !getLocalItems().isEmpty();
  }

  /** Whether the selection lies in the working copy only, with nothing remote-only. */
  public boolean isLocalSelection() {
    return getRemoteItems().isEmpty();
  }
}
