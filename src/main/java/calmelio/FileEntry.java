package calmelio;

import java.io.File;

/**
 * A file of a working directory with its CVS/Entries line and its local state.
 */
public class FileEntry {
  private final RepoPath directory;
  private final String name;
  private EntryInfo info;
  private FileStatus status;

  /**
   * @param directory the directory node holding the file
   * @param name      the file name
   * @param info      the file's CVS/Entries line, null when it is not versioned
   * @param status    the local state
   */
  public FileEntry(RepoPath directory, String name, EntryInfo info, FileStatus status) {
    this.directory = directory;
    this.name = name;
    this.info = info;
    this.status = status;
  }

  public String getName() {
    return name;
  }

  /** The file on disk (it need not exist, e.g. for missing files). */
  public File getFile() {
    return new File(directory.getFile(), name);
  }


  public FileStatus getStatus() {
    return status;
  }

  void setLocal(EntryInfo info, FileStatus status) {
    this.info = info;
    this.status = status;
  }

  /** The working revision from CVS/Entries, null when not versioned. */
  public String getRevision() {
    return info == null ? null : info.getRevision();
  }

  /** The keyword options from CVS/Entries (e.g. "-kb"), null when not versioned. */
  public String getOptions() {
    return info == null ? null : info.getOptions();
  }

  /** The sticky tag, null when the file has none. */
  public String getTag() {
    // An unversioned file gives "", so no tag. Only "T" and "N" mark a tag, e.g. "Tv1" gives "v1";
    // any other prefix gives null.
    String tagDate = info == null ? "" : info.getTagDate();
    return tagDate.startsWith("T") || tagDate.startsWith("N") ? tagDate.substring(1) : null;
  }

  /**
   * The sticky tag when it is a branch, i.e. the working revision lies on a branch
   * (like 1.2.2.1); null otherwise.
   */
  public String getBranch() {
    String revision = getRevision();
    if (revision == null || getTag() == null) {
      return null;
    }
    return revision.indexOf('.') != revision.lastIndexOf('.') ? getTag() : null;
  }

  public boolean isDirectory() {
    return false;
  }

  /** True when the file exists on disk as a plain file. */
  public boolean isFile() {
    return getFile().isFile();
  }

  /** The file size in bytes, 0 when it does not exist. */
  public long getSize() {
    // File.length returns 0 for a file that does not exist.
    return getFile().length();
  }

  /** The size for display, e.g. "512 B", "2 KB" or "3.4 MB"; empty when the file does not exist. */
  public String getSizeText() {
    // A missing file shows nothing rather than "0 B".
    if (!getFile().exists()) {
      return "";
    }
    long size = getSize();
    if (size < 1024) {
      return size + " B";
    }
    if (size < 1024 * 1024) {
      // Rounded to the nearest KB: 1536 bytes give (1536 + 512) / 1024 = 2 KB.
      return (size + 512) / 1024 + " KB";
    }
    // One decimal in the default locale, so the separator may be a comma; 3565158 bytes give "3.4
    // MB".
    return String.format("%.1f MB", size / (1024.0 * 1024.0));
  }

  @Override
  public String toString() {
    return name;
  }
}
