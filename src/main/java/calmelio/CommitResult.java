package calmelio;

import java.io.File;

/**
 * One file the server has checked in by a commit, with its new revision.
 */
final class CommitResult {
  private final File file;
  private final String revision;

  CommitResult(File file, String revision) {
    this.file = file;
    // revision is null for a removed file.
    this.revision = revision;
  }

  /** The committed working-copy file. */
  public File getFileEntry() {
    return file;
  }

  /** The revision the commit created ("1.2"), or null for a removed file. */
  public String getRevision() {
    return revision;
  }

  @Override
  public String toString() {
    // A removed file prints "null" as its revision.
    return file + " " + revision;
  }
}
