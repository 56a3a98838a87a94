package calmelio;

/** The settings a workspace opens its connections with. */
public final class WorkspaceSettings {
  private final ConnectionSettings connectionSettings;
  private final CvsSettings cvsSettings;

  /**
   * Private; instances come from create.
   */
  private WorkspaceSettings(ConnectionSettings connectionSettings, CvsSettings cvsSettings) {
    this.connectionSettings = Assert.notNull(connectionSettings);
    this.cvsSettings = Assert.notNull(cvsSettings);
  }

  /**
   * @param connectionSettings time-out and logging of connections
   * @param cvsSettings        the global CVS options (gzip, read-only checkout, history logging)
   */
  public static WorkspaceSettings create(ConnectionSettings connectionSettings, CvsSettings cvsSettings) {
    return new WorkspaceSettings(connectionSettings, cvsSettings);
  }

  public ConnectionSettings getConnectionSettings() {
    return connectionSettings;
  }

  /** The global options for a repository root path. */
  public GlobalOptions createGlobalOptions(String repositoryRoot) {
    // A fresh GlobalOptions on each call, so options applied for one connection never carry over
    // to the next.
    GlobalOptions options = new GlobalOptions(repositoryRoot);
    // The CVS settings are applied after the repository root has been set.
    cvsSettings.applyTo(options);
    return options;
  }
}
