package calmelio;

/**
 * Queues {@link ProgressTask}s to run one after another off the event thread.
 */
public interface TaskScheduler {

  /**
   * Queues a task. Tasks with a higher priority run before those with a lower one; equal
   * priorities run in the order they were submitted.
   *
   * @param cancellable whether the user may stop the task while it runs
   */
  void submit(ProgressTask task, int priority, boolean cancellable);
}
