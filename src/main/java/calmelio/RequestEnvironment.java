package calmelio;

import java.io.File;

/**
 * Where a request works: the base directory with its working-copy admin files, and how request
 * paths map to local files.
 */
public final class RequestEnvironment {
  private final FileMapper fileMapper;
  private final AdminArea adminArea;
  private final BaseDirectory baseDirectory;

  /**
   * @param localDirectory the base directory; when it is a CVS working directory its
   *                       CVS/Repository gives the repository directory, otherwise the root
   * @param rootPath       the repository root path on the server
   */
  public RequestEnvironment(File localDirectory, String rootPath) {
    // Order matters: the admin area needs the mapper, and the repository directory must be read
    // before BaseDirectory is built.
    this.fileMapper = new FileMapper(localDirectory);
    this.adminArea = new AdminArea(fileMapper);
    String repository = adminArea.getRepository(CvsPath.ROOT);
    // A base without CVS/Repository is mapped to the repository root itself.
    this.baseDirectory = new BaseDirectory(localDirectory, rootPath, repository == null ? rootPath : repository);
  }

  public FileMapper getFileMapper() {
    return fileMapper;
  }

  public AdminArea getAdminArea() {
    return adminArea;
  }

  public BaseDirectory getBaseDirectory() {
    return baseDirectory;
  }
}
