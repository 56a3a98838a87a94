package calmelio;

import java.awt.EventQueue;
import java.lang.reflect.InvocationTargetException;
import java.util.concurrent.PriorityBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicLong;

/**
 * Runs tasks one at a time on a single daemon worker thread and reports them all to one progress
 * monitor (usually the {@link ProgressView} of a window), so that the Stop action stops the task
 * that is running. Tasks with a higher priority run first, equal priorities in submission order.
 */
public final class ProgressScheduler implements TaskScheduler {

  /** Priority of the {@link BackgroundTask}s given to {@link #run(BackgroundTask)}. */
  private static final int BACKGROUND_PRIORITY = 10;

  private static final Logger log = LoggerFactory.getLogger("sm.scheduler");

  private final ProgressMonitor monitor;
  private final AtomicLong sequence = new AtomicLong();
  private final ThreadPoolExecutor executor;

  public ProgressScheduler(ProgressMonitor monitor) {
    this.monitor = Assert.notNull(monitor);
    executor = new ThreadPoolExecutor(1, 1, 0, TimeUnit.MILLISECONDS, new PriorityBlockingQueue<>(),
        runnable -> {
          Thread thread = new Thread(runnable, "calmelio-worker");
          thread.setDaemon(true);
          return thread;
        });
  }

  @Override
  public void submit(ProgressTask task, int priority, boolean cancellable) {
    Assert.notNull(task);
    executor.execute(new Entry(priority, cancellable, task.toString()) {
      @Override
      void work() {
        task.run(monitor, this);
      }
    });
  }

  /** Queues a background task; the user may stop it while it runs. */
  public void run(BackgroundTask task) {
    Assert.notNull(task);
    executor.execute(new Entry(BACKGROUND_PRIORITY, true, task.toString()) {
      @Override
      void work() {
        task.execute(monitor, monitor);
      }
    });
  }

  /**
   * A queued task. While it runs the monitor is marked running; when it ends, however it ends, the
   * monitor is finished. A failure is logged and does not stop the worker.
   */
  private abstract class Entry implements Runnable, Comparable<Entry>, TaskCallback {
    final int priority;
    final long order = sequence.getAndIncrement();
    final boolean cancellable;
    final String name;

    Entry(int priority, boolean cancellable, String name) {
      this.priority = priority;
      this.cancellable = cancellable;
      this.name = name;
    }

    abstract void work();

    @Override
    public void run() {
      monitor.setRunning(cancellable);
      try {
        work();
      } catch (RuntimeException e) {
        log.error("Task failed: " + name, e);
      } finally {
        done();
      }
    }

    /** Ends the run once the events the task posted so far (e.g. a last progress value) ran. */
    @Override
    public void done() {
      if (!EventQueue.isDispatchThread()) {
        try {
          EventQueue.invokeAndWait(() -> { });
        } catch (InterruptedException e) {
          Thread.currentThread().interrupt();
        } catch (InvocationTargetException e) {
          log.error("Event thread failed", e);
        }
      }
      monitor.finish();
    }

    @Override
    public int compareTo(Entry other) {
      if (priority != other.priority) {
        return priority > other.priority ? -1 : 1;
      }
      return Long.compare(order, other.order);
    }
  }
}
