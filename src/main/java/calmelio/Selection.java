package calmelio;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * What is selected in the project view: a directory of the working-copy tree (or nothing), with
 * the root of the tree it belongs to.
 */
public final class Selection {

  private final RepoPath projectRoot;
  private final RepoPath node;

  /**
   * @param projectRoot root of the tree, null for an empty tree
   * @param node        the selected directory, null if nothing is selected
   */
  public Selection(RepoPath projectRoot, RepoPath node) {
    this.projectRoot = projectRoot;
    this.node = node;
  }

  public RepoPath getProjectRoot() {
    return projectRoot;
  }

  /** The name shown for the selection: the selected directory's path, or "" for none. */
  public String getSelectionName() {
    return node == null ? "" : node.getPath();
  }

  /** The selected items that exist in the working copy. */
  public List getLocalItems() {
    return node != null && node.getKind() != NodeKind.REMOTE_ONLY
        ? Collections.singletonList(node) : new ArrayList();
  }

  /** The selected items known only from the repository. */
  public List getRemoteItems() {
    return node != null && node.getKind() == NodeKind.REMOTE_ONLY
        ? Collections.singletonList(node) : new ArrayList();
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
