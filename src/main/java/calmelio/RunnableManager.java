package calmelio;

/**
 * Runs {@link ProgressTask}s in the background.
 */
public interface RunnableManager {

  /**
   * Queues the task; it will run reporting to {@code context}, and {@code callback} is told
   * when it has ended.
   */
  void submit(ProgressTask task, ProgressMonitor context, TaskCallback callback);
}
