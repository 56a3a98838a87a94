package calmelio;

import java.io.File;

/**
 * Tells that a file was removed from the working copy: its CVS file and its local file.
 */
public final class FileRemovedEvent {

  private final CvsFile file;
  private final File localFile;

  /**
   * Neither argument is checked for null.
   */
  public FileRemovedEvent(CvsFile file, File localFile) {
    this.file = file;
    this.localFile = localFile;
  }

  public CvsFile getFile() {
    return file;
  }

  public File getLocalFile() {
    return localFile;
  }
}
