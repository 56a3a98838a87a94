package calmelio;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/**
 * The working-copy nodes an operation works on; with recursive set, everything below each node
 * belongs to it too.
 */
public final class FileSet {
  private final Set nodes;
  private final boolean recursive;

  FileSet(Set nodes, boolean recursive) {
    // The nodes are copied, so later changes to the caller's set do not reach this file set. The
    // copy is read-only, and equal nodes collapse into one.
    this.nodes = Collections.unmodifiableSet(new HashSet(nodes));
    this.recursive = recursive;
  }

  /** The {@link RepoPath} nodes. */
  public Set getNodes() {
    return nodes;
  }

  /** True when the nodes stand for everything below them. */
  public boolean isRecursive() {
    return recursive;
  }
}
