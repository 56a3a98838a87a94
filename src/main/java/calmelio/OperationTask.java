package calmelio;

/**
 * An {@link Operation} queued on a window's task runner: it runs off the event thread with the
 * window's progress monitor; afterwards its errors are shown over the dialog host.
 */
final class OperationTask implements ProgressTask {
  private final WorkspaceTaskRunner runner;
  private final String title;

  private OperationTask(WorkspaceTaskRunner runner, String title) {
    this.runner = runner;
    this.title = title;
  }

  /**
   * @param title the name of the task shown while it runs
   */
  static OperationTask create(Operation operation, DialogHost host, String title) {
    return new OperationTask(WorkspaceTaskRunner.create(operation, new UserInput(host), host), title);
  }

  @Override
  public void run(ProgressMonitor monitor, TaskCallback callback) {
    // Runs on the calling worker thread, not the event thread.
    final boolean succeeded = runner.run(monitor);
    // finished is not called on this worker thread but handed to ThreadCheck.runLater. The outcome
    // is captured as a final for it.
    ThreadCheck.runLater(new Runnable() {
      @Override
      public void run() {
        runner.finished(succeeded);
      }
    });
  }

  @Override
  public String toString() {
    return title;
  }
}
