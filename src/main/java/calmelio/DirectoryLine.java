package calmelio;

/**
 * The "Directory" request: a local directory (relative to the command's base, "." for the base)
 * and the repository directory it stands for.
 */
public final class DirectoryLine {
  private final String localPath;
  private final String repositoryPath;

  /**
   * Both paths are kept as given, with no checks or normalisation.
   */
  public DirectoryLine(String localPath, String repositoryPath) {
    this.localPath = localPath;
    this.repositoryPath = repositoryPath;
  }

  public String getLocalPath() {
    return localPath;
  }

  public String getRepositoryPath() {
    return repositoryPath;
  }
}
