package calmelio;

import java.util.ArrayList;
import java.util.List;

/**
 * The configured external editors ({@link FileHandler}s), in the order they are tried.
 */
public final class EditorList {
  private final List<FileHandler> entries = new ArrayList<>();

  /** The editors, modifiable; settings are read into and written from this list. */
  public List<FileHandler> getEntries() {
    return entries;
  }

  /** Adds the platform's plain text editor for "*.txt" files, where there is a known one. */
  public void addDefaults() {
    // Other systems, Linux among them, get no default editor.
    if (Platform.isWindows()) {
      entries.add(new FileHandler("*.txt", "notepad"));
    } else if (Platform.isMac()) {
      // "open -e" opens the file in TextEdit.
      entries.add(new FileHandler("*.txt", "open -e"));
    }
  }

  /** The first editor for files of the given name, or null when none is configured. */
  public FileHandler findHandler(String fileName) {
    // The first match wins, so the list order decides between overlapping patterns.
    for (FileHandler entry : entries) {
      if (entry.matches(fileName)) {
        return entry;
      }
    }
    return null;
  }
}
