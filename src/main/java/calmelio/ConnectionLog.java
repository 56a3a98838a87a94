package calmelio;

/**
 * Writes the communication with the CVS server where the command's messages go (the output pane),
 * when the connection settings ask for it: the client's lines after "> ", the server's after "< ".
 */
final class ConnectionLog implements ConnectionListener {
  /** The running application; commands without a window connect with its connection settings. */
  static volatile ApplicationContext application;

  private final LineListener output;

  private ConnectionLog(LineListener output) {
    this.output = output;
  }

  /**
   * The log for a connection, to the messages' listener or else to the window's output pane; null
   * when logging is off or both are null.
   */
  static ConnectionListener create(ConnectionSettings settings, WorkspaceListener output, MainFrame window) {
    // && binds tighter: null when logging is off, or when there is neither a listener nor a
    // window.
    if (!settings.isLoggingEnabled() || output == null && window == null) {
      return null;
    }
    // The messages' listener wins over the window; its tag flag is dropped.
    return new ConnectionLog(output != null ? (line, isError, isTag) -> output.messageReceived(line, isError) : JobBatch.outputOf(window));
  }

  /**
   * Opens a connection for a command of the window (null for none) with the connection settings
   * (proxy, timeout, logging) of the application; the log goes to the window's output pane.
   */
  static Connection open(Profile profile, GlobalOptions options, MainFrame window) throws ConnectionOpenException {
    // Commands without a window use the static application; with neither, default settings apply.
    ApplicationContext app = window != null ? window.getApplication() : application;
    ConnectionSettings settings = app != null ? app.getStartupOptions().getConnectionSettings() : new ConnectionSettings();
    // Only a window gets a log here, so window-less commands stay unlogged even with logging on.
    return profile.openConnection(settings, options, null,
        window != null && settings.isLoggingEnabled() ? new ConnectionLog(JobBatch.outputOf(window)) : null);
  }

  @Override
  public void lineSent(String line) {
    // Both directions go out as non-error lines; only the prefix tells them apart.
    output.parseLine("> " + line, false, false);
  }

  @Override
  public void lineReceived(String line) {
    output.parseLine("< " + line, false, false);
  }
}
