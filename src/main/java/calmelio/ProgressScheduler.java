package calmelio;

import java.awt.EventQueue;
import java.lang.reflect.InvocationTargetException;
import java.util.PriorityQueue;

/**
 * Runs tasks one at a time off the event thread and reports them all to one progress monitor
 * (usually the {@link ProgressView} of a window), so that the Stop action stops the task that is
 * running. Tasks with a higher priority run first, equal priorities in submission order: the
 * scheduler hands the next task to its {@link QueuedRunnableManager} when the one before has ended.
 */
public final class ProgressScheduler implements TaskScheduler {

  /** Priority of the {@link BackgroundTask}s given to {@link #run(BackgroundTask)}. */
  private static final int BACKGROUND_PRIORITY = 10;

  private static final Logger log = LoggerFactory.getLogger("sm.scheduler");

  private final ProgressMonitor monitor;
  /**
   * Runs tasks off the event thread; the scheduler submits a task only when none is busy.
   */
  private final RunnableManager runner = new QueuedRunnableManager(new WorkQueue());
  private final PriorityQueue<Entry> pending = new PriorityQueue<>();
  private long sequence;
  private boolean busy;

  public ProgressScheduler(ProgressMonitor monitor) {
    this.monitor = Assert.notNull(monitor);
  }

  @Override
  public synchronized void submit(ProgressTask task, int priority, boolean cancellable) {
    pending.add(new Entry(Assert.notNull(task), priority, cancellable));
    // If no task is running, the new one starts at once.
    startNext();
  }

  /** Queues a background task; the user may stop it while it runs. */
  public void run(BackgroundTask task) {
    Assert.notNull(task);
    submit(new ProgressTask() {
      @Override
      public void run(ProgressMonitor monitor, TaskCallback callback) {
        // The one monitor serves as both arguments of execute.
        task.execute(monitor, monitor);
      }

      @Override
      public String toString() {
        return task.toString();
      }
    }, BACKGROUND_PRIORITY, true);
  }

  /** Starts the next queued task unless one runs. While it runs the monitor is marked running. */
  private synchronized void startNext() {
    if (busy || pending.isEmpty()) {
      return;
    }
    busy = true;
    Entry next = pending.poll();
    // A task that is not cancellable runs with the monitor not marked running, so no stop can be
    // asked for it.
    monitor.setRunning(next.cancellable);
    // The entry is the callback; its done() finishes the monitor and starts the next entry.
    runner.submit(next.task, monitor, next);
  }

  /** A queued task; when it ends, however it ends, the monitor is finished and the next one starts. */
  private final class Entry implements Comparable<Entry>, TaskCallback {
    final ProgressTask task;
    final int priority;
    /**
     * Entries are built only inside the synchronized submit, so the sequence increments under the
     * scheduler lock. Equal priorities keep submission order.
     */
    final long order = sequence++;
    final boolean cancellable;
    private boolean done;

    Entry(ProgressTask task, int priority, boolean cancellable) {
      this.task = task;
      this.priority = priority;
      this.cancellable = cancellable;
    }

    /** Ends the run once the events the task posted so far (e.g. a last progress value) ran. */
    @Override
    public void done() {
      // Only the first call counts; a repeated done() would otherwise start a second task
      // alongside the next one.
      synchronized (this) {
        if (done) {
          return;
        }
        done = true;
      }
      // invokeAndWait cannot be called on the event thread itself; there, earlier events have
      // already run.
      if (!EventQueue.isDispatchThread()) {
        try {
          // An empty event flushes the changes posted before it, so finish() clears the display
          // after the task's last progress value, not before it.
          EventQueue.invokeAndWait(() -> { });
        } catch (InterruptedException e) {
          // The interrupt flag is restored, and the run still ends so the queue moves on.
          Thread.currentThread().interrupt();
        } catch (InvocationTargetException e) {
          log.error("Event thread failed", e);
        }
      }
      monitor.finish();
      // The scheduler's lock, not the entry's, guards busy and the queue.
      synchronized (ProgressScheduler.this) {
        busy = false;
        startNext();
      }
    }

    @Override
    public int compareTo(Entry other) {
      if (priority != other.priority) {
        // A higher priority sorts first: 10 comes before 5. Comparing avoids the overflow that
        // subtraction could cause.
        return priority > other.priority ? -1 : 1;
      }
      return Long.compare(order, other.order);
    }
  }
}
