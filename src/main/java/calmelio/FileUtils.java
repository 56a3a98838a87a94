package calmelio;

import java.io.File;

/**
 * Small file helpers.
 */
public final class FileUtils {
  private FileUtils() {
  }

  /** The ancestor <code>levels</code> levels up (1 = the parent); null when there is none. */
  public static File ancestor(File file, int levels) {
    File result = file;
    // With 0 levels the file itself is returned unchanged, and a null file gives null.
    for (int i = 0; i < levels && result != null; i++) {
      // Made absolute, so a relative path also has parents. For example, /x/y/z with 2 levels
      // gives /x.
      result = result.getAbsoluteFile().getParentFile();
    }
    return result;
  }

  /** Whether the directory (may be null) holds a file or directory of the given name. */
  public static boolean exists(File directory, String name) {
    return directory != null && new File(directory, name).exists();
  }
}
