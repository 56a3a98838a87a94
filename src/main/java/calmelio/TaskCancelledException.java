package calmelio;

/**
 * Thrown by a running task to stop early because the user cancelled it.
 */
public class TaskCancelledException extends RuntimeException {

  /**
   * Unchecked, so it can leave task code that declares no exceptions.
   */
  public TaskCancelledException() {
    super("Task cancelled");
  }
}
