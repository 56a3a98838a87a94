package calmelio;

import java.io.File;

/**
 * A command file together with its file on disk, as the walkers of {@link FileWalkers} report
 * them.
 */
public final class LocalCvsFile extends CvsFile {
  private final File localFile;

  public LocalCvsFile(String path, File localFile) {
    super(path);
    this.localFile = localFile;
  }

  public File getLocalFile() {
    return localFile;
  }
}
