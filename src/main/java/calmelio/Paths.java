package calmelio;

import java.io.File;

/**
 * Turns names from the repository or the user into relative file paths.
 */
final class Paths {
  private Paths() {
  }

  /**
   * A relative path that stays below the directory it is resolved in: separators become the
   * platform's, empty, "." and ".." parts are dropped and characters unusable in file names become '_'.
   */
  public static String safeName(String name) {
    StringBuilder result = new StringBuilder();
    // Splits on both '/' and '\', whatever the platform.
    for (String part : name.split("[/\\\\]")) {
      // Dropped ".." parts keep the result below the base: "a/../b" gives "a/b", not "b". A name
      // of only such parts gives "".
      if (part.isEmpty() || part.equals(".") || part.equals("..")) {
        continue;
      }
      if (result.length() > 0) {
        result.append(File.separatorChar);
      }
      // Replaces characters that are unusable in file names, including control characters, with
      // '_'.
      result.append(part.replaceAll("[:*?\"<>|\\x00-\\x1f]", "_"));
    }
    return result.toString();
  }
}
