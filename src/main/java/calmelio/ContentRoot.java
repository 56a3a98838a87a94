package calmelio;

import java.io.File;

/**
 * The file a comparison is about.
 */
public final class ContentRoot {
  private final File file;

  public ContentRoot(File file) {
    this.file = (File) Assert.notNull(file);
  }

  public String getName() {
    return file.getName();
  }

  public boolean exists() {
    return file.exists();
  }
}
