package calmelio;

import java.io.File;

/**
 * Runs the CVS requests of a {@link JobBatch} in one working copy, over one connection to the
 * repository its CVS/Root names. The listeners in {@link #getProgressListeners()} follow the
 * server's messages while a request runs.
 */
final class Session {
  private final CommandRunner runner;
  /**
   * Built on the first execute and reused by every later request of the session.
   */
  private RequestEnvironment environment;

  /**
   * @param directory the working-copy directory the request paths are relative to
   * @param window    the window whose output pane gets the connection log
   */
  Session(File directory, MainFrame window) {
    this.runner = new CommandRunner(directory, null, window);
  }

  public ListenerList getProgressListeners() {
    return runner.getListeners();
  }

  /**
   * Runs the request; its command line goes to the output first. A request the server refuses
   * marks the state failed.
   *
   * @return whether the server reported success
   */
  public boolean execute(AbstractRequest request, ProgressMonitor monitor, JobOptions options, JobState state)
      throws JobException {
    try {
      if (environment == null) {
        environment = runner.createEnvironment();
      }
      options.getOutput().parseLine("cvs " + request.describe(), false, false);
      boolean ok = runner.run(request, monitor, environment, options.getEvents());
      // A refused request marks the state failed but returns normally; only a CvsException throws.
      if (!ok) {
        state.setFailed();
      }
      return ok;
    } catch (CvsException e) {
      state.setFailed();
      // The state is already failed when the exception leaves, so callers see both.
      throw new JobException(e.getMessage(), e);
    }
  }

  /** Closes the connection, if one was opened. */
  public void close() {
    runner.close();
  }
}
