package calmelio;

import java.io.File;

/**
 * The file a comparison is about; it need not exist.
 */
public class ContentRoot {
  private final File file;

  public ContentRoot(File file) {
    this.file = Assert.notNull(file);
  }

  public String getName() {
    return file.getName();
  }

  public boolean exists() {
    // isFile(), so a directory of that name counts as missing.
    return file.isFile();
  }

  File getFile() {
    return file;
  }
}
