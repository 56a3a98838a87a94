package calmelio;

/**
 * The global options of CVS commands (given before the command name).
 */
public final class GlobalOptions {
  private final String repositoryRoot;
  /**
   * All three flags start false.
   */
  private boolean readOnly;
  private boolean noHistoryLogging;
  private boolean useGzip;

  /**
   * @param repositoryRoot the repository's path on the server (the CVSROOT directory given with -d)
   */
  public GlobalOptions(String repositoryRoot) {
    this.repositoryRoot = repositoryRoot;
  }

  /** The repository's path on the server. */
  public String getRepositoryRoot() {
    return repositoryRoot;
  }

  /** cvs -r: checked out files are made read-only. */
  public boolean isReadOnly() {
    return readOnly;
  }

  public void setReadOnly(boolean readOnly) {
    this.readOnly = readOnly;
  }

  /** cvs -l: the command is not logged in the repository's history. */
  public boolean isNoHistoryLogging() {
    return noHistoryLogging;
  }

  public void setNoHistoryLogging(boolean noHistoryLogging) {
    this.noHistoryLogging = noHistoryLogging;
  }

  /** cvs -z: network traffic is compressed. */
  public boolean isUseGzip() {
    return useGzip;
  }

  public void setUseGzip(boolean useGzip) {
    this.useGzip = useGzip;
  }
}
