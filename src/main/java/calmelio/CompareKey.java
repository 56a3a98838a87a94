package calmelio;

import java.io.File;

/**
 * Identifies a comparison by the working-copy file it is about; equal for the same file.
 */
public final class CompareKey {
  private final File file;

  public CompareKey(File file) {
    // The file is the whole identity of the key: equals and hashCode below use nothing else.
    this.file = Assert.notNull(file);
  }

  @Override
  public boolean equals(Object o) {
    // File.equals compares path names, so two different spellings of one file give different keys.
    return o instanceof CompareKey && ((CompareKey) o).file.equals(file);
  }

  @Override
  public int hashCode() {
    return file.hashCode();
  }
}
