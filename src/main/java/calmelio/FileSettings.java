package calmelio;

import java.io.File;

/**
 * What file choosers remember between showings: the directory the user last chose from.
 */
public final class FileSettings {
  /**
   * Null until the first choice is made.
   */
  private File directory;

  /** The directory last chosen from, or null before the first choice. */
  public File getDirectory() {
    return directory;
  }

  public void setDirectory(File directory) {
    this.directory = directory;
  }
}
