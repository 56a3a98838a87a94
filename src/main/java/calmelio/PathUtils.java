package calmelio;

import java.nio.file.Paths;

/**
 * Helpers for path strings.
 */
public final class PathUtils {

  private PathUtils() {
  }

  /**
   * Returns the path in normal form: platform separators, no redundant "." or "name/.."
   * elements, no doubled or trailing separators. The path is not made absolute.
   */
  public static String normalize(String path) {
    // This is java.nio.file.Paths through the explicit import, not calmelio.Paths. A leading ".."
    // in a relative path is kept.
    return Paths.get(path).normalize().toString();
  }
}
