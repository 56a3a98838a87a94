package calmelio;

/**
 * Local state of a working-copy file, as read from disk and its CVS/Entries line.
 */
public enum FileStatus {
  /** The file's timestamp equals the Entries timestamp. */
  UNCHANGED(0, "Unchanged"),
  /** The file's timestamp differs from the Entries timestamp. */
  MODIFIED(1, "Modified"),
  /** Scheduled for addition (revision "0"). */
  ADDED(2, "Added"),
  /** Scheduled for removal (revision starting with "-"). */
  REMOVED(3, "Removed"),
  /** Merged with conflicts and not edited since. */
  CONFLICT(4, "Conflict"),
  /** Merged from the repository without conflicts and not edited since. */
  MERGED(5, "Merged"),
  /** In CVS/Entries but absent on disk. */
  MISSING(6, "Missing"),
  /** Present on disk but not in CVS/Entries. */
  UNVERSIONED(7, "Unversioned"),
  /** Unversioned and matched by an ignore pattern. */
  IGNORED(8, "Ignored");

  /**
   * The codes are fixed numbers apart from the declaration order. Keep the existing codes when
   * adding or reordering constants.
   */
  private final int code;
  private final String label;

  FileStatus(int code, String label) {
    this.code = code;
    this.label = label;
  }

  /** A stable number for the status, e.g. for sorting and storing. */
  public int getCode() {
    return code;
  }

  @Override
  public String toString() {
    // The label is what is displayed for the status.
    return label;
  }
}
