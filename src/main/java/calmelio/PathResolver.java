package calmelio;

/**
 * Paths of working-copy files relative to a root folder, with '/' separators.
 */
public final class PathResolver {
  private PathResolver() {
  }

  public static String getRelativePath(FileEntry entry, RepoPath root) {
    // Backslashes become '/', so results match on every platform. An entry outside the root yields
    // ".." parts.
    return root.getFile().toPath().relativize(entry.getFile().toPath()).toString().replace('\\', '/');
  }
}
