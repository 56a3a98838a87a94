package calmelio;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Finds the compare support for a file: text files are compared with {@link CompareSupport#TEXT};
 * binary files (keyword mode -kb, or a NUL byte in the first 8 KB) have none.
 */
public final class ComparatorSupportRegistry {
  private static final ComparatorSupportRegistry DEFAULT = new ComparatorSupportRegistry();

  private ComparatorSupportRegistry() {
  }

  public static ComparatorSupportRegistry getDefault() {
    return DEFAULT;
  }

  /** The support for the file, null when it cannot be compared. */
  public CompareSupport find(FileEntry entry) {
    String options = entry.getOptions();
    // Any option text containing "b" counts as binary, e.g. "-kb".
    if (options != null && options.contains("b")) {
      return null;
    }
    // A directory or missing file is not read and counts as text.
    if (entry.getFile().isFile()) {
      try (InputStream in = new FileInputStream(entry.getFile())) {
        byte[] head = new byte[8192];
        // Only this one read is checked, at most 8192 bytes. An empty file returns -1, skips the
        // loop and counts as text.
        int n = in.read(head);
        for (int i = 0; i < n; i++) {
          if (head[i] == 0) {
            return null;
          }
        }
      } catch (IOException e) {
        // An unreadable file is reported when the comparison reads it.
      }
    }
    return CompareSupport.TEXT;
  }
}
