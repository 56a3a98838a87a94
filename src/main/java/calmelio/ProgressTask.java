package calmelio;

/**
 * A task queued on a {@link TaskScheduler}; it runs on a worker thread and reports to a monitor.
 */
public interface ProgressTask {

  /**
   * Does the work.
   *
   * @param monitor shows progress and messages, and tells whether the user asked to stop
   * @param callback to be told when the task has ended
   */
  void run(ProgressMonitor monitor, TaskCallback callback);
}
