package calmelio;

import java.io.File;

/**
 * A command's report about one file: the file and the revision it was read in (null when the
 * command named none).
 */
public final class EntryEvent {
  private final File file;
  /**
   * Null when the command named no revision.
   */
  private final RevisionInfo value;

  public EntryEvent(File file, RevisionInfo value) {
    this.file = file;
    this.value = value;
  }

  public File getEntryFile() {
    return file;
  }

  public RevisionInfo getEntryValue() {
    return value;
  }
}
