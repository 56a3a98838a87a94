package calmelio;

import java.io.File;

/**
 * The repository side chosen for comparing a working-copy file: the revision to read and the
 * keyword mode to read it with. The compare mode selection's sticky options set the tag or
 * revision, the date and, as the local flag, -f.
 */
public final class CompareEntry implements OptionSetter {
  private final FileEntry entry;
  private String tag;
  private String branch;
  private String date;
  private boolean forceHead;
  private String keywordMode;

  public CompareEntry(FileEntry entry) {
    this.entry = Assert.notNull(entry);
  }

  public File getFile() {
    return entry.getFile();
  }

  /** The keyword mode as in CVS/Entries (e.g. "-kb"), null for the default. */
  public void setKeywordMode(String keywordMode) {
    this.keywordMode = keywordMode;
  }

  public String getKeywordMode() {
    return keywordMode;
  }

  public void setTag(String tag) {
    this.tag = tag;
  }

  public void setBranch(String branch) {
    this.branch = branch;
  }

  /** Nothing is printed while a revision is read for comparing. */
  @Override
  public void setQuiet(boolean quiet) {
  }

  /** -f: the latest revision when the tag, revision or date matches none. */
  @Override
  public void setLocal(boolean local) {
    // Stored as forceHead, which becomes -f; the name "local" is the OptionSetter's.
    this.forceHead = local;
  }

  /** A tag, branch or revision number (-r). */
  @Override
  public void setRevision(String revision) {
    // Shares the field with setTag, so whichever of the two is called last wins.
    this.tag = revision;
  }

  /** The date as typed, for -D. */
  @Override
  public void setDate(String date) {
    this.date = date;
  }

  /** The -r argument: the tag, else the revision or branch number; null for none. */
  public String getRevisionArgument() {
    // The tag takes precedence over the branch. With tag "T1" and branch "1.2.2" this gives "T1";
    // with neither set, null.
    return tag != null ? tag : branch;
  }

  public String getDate() {
    return date;
  }

  public boolean isForceHead() {
    // True if -f was set through setLocal.
    return forceHead;
  }
}
