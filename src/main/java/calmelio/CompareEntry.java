package calmelio;

import java.io.File;
import java.util.Date;

/**
 * The repository side chosen for comparing a working-copy file: the revision to read and the
 * keyword mode to read it with.
 */
public final class CompareEntry implements RevisionSpec {
  private final FileEntry entry;
  private String tag;
  private String branch;
  private Date date;
  private boolean forceHead;
  private String keywordMode;

  public CompareEntry(FileEntry entry) {
    this.entry = (FileEntry) Assert.notNull(entry);
  }

  public File getFile() {
    return entry.getFile();
  }

  /** The keyword mode as in CVS/Entries (e.g. "-kb"), null for the default. */
  public void setRevision(String keywordMode) {
    this.keywordMode = keywordMode;
  }

  public String getKeywordMode() {
    return keywordMode;
  }

  @Override
  public void setTag(String tag) {
    this.tag = tag;
  }

  @Override
  public void setBranch(String branch) {
    this.branch = branch;
  }

  @Override
  public void setDate(Date date) {
    this.date = date;
  }

  @Override
  public void setForceHead(boolean forceHead) {
    this.forceHead = forceHead;
  }

  /** The -r argument: the tag, else the revision or branch number; null for none. */
  public String getRevisionArgument() {
    return tag != null ? tag : branch;
  }

  public Date getDate() {
    return date;
  }

  public boolean isForceHead() {
    return forceHead;
  }
}
