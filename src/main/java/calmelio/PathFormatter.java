package calmelio;

/** Formats repository paths for command arguments and module labels. */
public final class PathFormatter {
  private PathFormatter() {
  }

  /**
   * The slash separated path of the folder below the repository root, e.g. "a/b"; the root is "."
   * when dotForRoot is true and "" otherwise.
   */
  public static String format(RepositoryPath path, boolean dotForRoot) {
    // The root is tested first, so its own path is never returned.
    if (path.isRoot()) {
      return dotForRoot ? "." : "";
    }
    return path.getPath();
  }
}
