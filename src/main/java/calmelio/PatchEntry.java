package calmelio;

/**
 * One file of a patch: its path and the old and new contents with their labels.
 */
public final class PatchEntry {
  private final String path;
  private final FileContent oldContent;
  private final String oldLabel;
  private final FileContent newContent;
  private final String newLabel;

  public PatchEntry(String path, FileContent oldContent, String oldLabel, FileContent newContent, String newLabel) {
    this.path = path;
    this.oldContent = oldContent;
    this.oldLabel = oldLabel;
    this.newContent = newContent;
    this.newLabel = newLabel;
  }

  public String getPath() {
    return path;
  }

  public FileContent getOldContent() {
    return oldContent;
  }

  public String getOldLabel() {
    return oldLabel;
  }

  public FileContent getNewContent() {
    return newContent;
  }

  public String getNewLabel() {
    return newLabel;
  }
}
