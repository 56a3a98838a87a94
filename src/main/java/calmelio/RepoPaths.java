package calmelio;

/**
 * Helpers for {@link RepoPath} nodes.
 */
final class RepoPaths {
  private RepoPaths() {
  }

  /** The directory above the path; the path itself when it is the root. */
  public static RepoPath parentOf(RepoPath path) {
    RepoPath parent = path.getParent();
    // The root counts as its own parent, so this never returns null for a node.
    return parent != null ? parent : path;
  }
}
