package calmelio;

/**
 * Told when a {@link ProgressTask} has ended, on every exit from the task.
 */
public interface TaskCallback {

  /** Called once the task has ended, whether it completed, was cancelled or failed. */
  void done();
}
