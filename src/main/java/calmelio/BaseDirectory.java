package calmelio;

import java.io.File;

/**
 * The local directory a request works in and the repository directory it stands for.
 */
public final class BaseDirectory {
  private final File localDirectory;
  private final String rootPath;
  private final String repositoryPath;

  /**
   * @param localDirectory the base directory on disk
   * @param rootPath       the repository root on the server (CVSROOT path)
   * @param repositoryPath the repository directory of the base (absolute, or relative to the root)
   */
  public BaseDirectory(File localDirectory, String rootPath, String repositoryPath) {
    this.localDirectory = localDirectory;
    this.rootPath = rootPath;
    // Made absolute once, so getRepositoryPath() always returns the absolute form.
    this.repositoryPath = absolute(repositoryPath);
  }

  public File getLocalDirectory() {
    return localDirectory;
  }

  public String getRootPath() {
    return rootPath;
  }

  /** The absolute repository directory of the base itself. */
  public String getRepositoryPath() {
    return repositoryPath;
  }

  /**
   * The absolute repository directory of a directory below the base: its CVS/Repository when it
   * has one, otherwise the base's repository directory plus the relative path.
   */
  public String getRepositoryPath(CvsPath directory, AdminArea adminArea) {
    String stored = adminArea.getRepository(directory);
    if (stored != null) {
      return absolute(stored);
    }
    // Base "/cvsroot/mod" and path "a/b" give "/cvsroot/mod/a/b"; the empty path is the base
    // itself.
    return directory.getPath().length() == 0 ? repositoryPath : repositoryPath + "/" + directory.getPath();
  }

  private String absolute(String path) {
    // Absolute paths, with a leading "/" or a drive letter as in "C:", are kept unchanged; null
    // stays null.
    if (path == null || path.startsWith("/") || (path.length() > 1 && path.charAt(1) == ':')) {
      return path;
    }
    // Root "/cvsroot" and "mod/sub" give "/cvsroot/mod/sub"; "" and "." mean the root itself.
    return path.length() == 0 || path.equals(".") ? rootPath : rootPath + "/" + path;
  }
}
