package calmelio;

import java.io.File;

/**
 * Maps the relative paths of a CVS command to local files below the command's base directory.
 */
public final class FileMapper {
  private final File baseDirectory;

  public FileMapper(File baseDirectory) {
    this.baseDirectory = Assert.notNull(baseDirectory);
  }

  /** The local file of the given command file. */
  public File toFile(CvsFile file) {
    return resolve(file.getPath());
  }

  /** The local file of a slash separated path relative to the base directory. */
  public File resolve(String relativePath) {
    // "" maps to the base directory itself; "src/a.txt" becomes base\src\a.txt on Windows.
    return relativePath.length() == 0 ? baseDirectory : new File(baseDirectory, relativePath.replace('/', File.separatorChar));
  }
}
