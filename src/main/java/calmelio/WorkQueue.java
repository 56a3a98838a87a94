package calmelio;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Runs the work added to it one item at a time, in the order added, on its own daemon thread.
 * A failing item is logged and does not stop the queue.
 */
public final class WorkQueue {

  private static final Logger LOG = LoggerFactory.getLogger("sm.workQueue");

  private final ExecutorService executor;

  public WorkQueue() {
    // One thread keeps the items in the order added. As a daemon it does not keep the program
    // alive, so items still queued at exit may never run.
    executor = Executors.newSingleThreadExecutor(runnable -> {
      Thread thread = new Thread(runnable, "calmelio-work-queue");
      thread.setDaemon(true);
      return thread;
    });
  }

  /** Appends the work to the queue. */
  public void add(Runnable work) {
    executor.execute(() -> {
      try {
        work.run();
      } catch (RuntimeException e) {
        LOG.error("Queued work failed: " + work, e);
      }
    });
  }
}
