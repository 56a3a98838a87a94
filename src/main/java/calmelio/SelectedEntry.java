package calmelio;

import java.io.File;

/**
 * A selected file or directory of the working copy, as an {@link EntryWalker} hands it out.
 */
final class SelectedEntry {
  private final File file;

  SelectedEntry(File file) {
    this.file = Assert.notNull(file);
  }

  public String getName() {
    return file.getName();
  }

  public File getFile() {
    return file;
  }

  /** The directory that holds the entry. */
  public SelectedEntry getParent() {
    // Made absolute first so that a bare relative name such as "a.txt" still has a parent
    // directory.
    return new SelectedEntry(file.getAbsoluteFile().getParentFile());
  }
}
