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
    return Paths.get(path).normalize().toString();
  }

  /**
   * Whether the last element of the path has an extension: a dot that is neither its first
   * nor its last character.
   */
  public static boolean hasExtension(String path) {
    int nameStart = Math.max(path.lastIndexOf('/'), path.lastIndexOf('\\')) + 1;
    int dot = path.lastIndexOf('.');
    return dot > nameStart && dot < path.length() - 1;
  }
}
