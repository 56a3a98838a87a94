/*
 * Compare target for a local file with a fixed label; both must be non-null. It is available while
 * the path is a regular file, and writable only when that file can also be written.
 */
package calmelio;

import java.io.File;

public final class FileTarget implements CompareTarget {
  private final File file;
  private final String label;

  public FileTarget(File file, String label) {
    Preconditions.checkNotNull(file);
    Preconditions.checkNotNull( (Object) label );
    this.file = file;
    this.label = label;
  }

  @Override
  public File getFile() {
    return this.file;
  }

  @Override
  public String getLabel() {
    return this.label;
  }

  @Override
  public boolean isAvailable() {
    return this.file.isFile();
  }

  @Override
  public boolean isWritable() {
    return this.file.isFile() && file.canWrite();
  }
}
