package calmelio;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Runs background work one task after the other on a single daemon thread.
 */
public final class TaskExecutor {
  private static final TaskExecutor INSTANCE = new TaskExecutor();
  /**
   * One thread: tasks run in the order submitted and never two at once.
   */
  private final ExecutorService executor = Executors.newSingleThreadExecutor(r -> {
    Thread thread = new Thread(r, "diff");
    // Daemon thread, so queued or running work does not keep the JVM from exiting.
    thread.setDaemon(true);
    return thread;
  });

  private TaskExecutor() {
  }

  public static TaskExecutor getInstance() {
    return INSTANCE;
  }

  public void submit(Runnable task) {
    executor.execute(task);
  }
}
