package calmelio;

import javax.swing.Timer;

/**
 * Work that runs on the event thread a fixed delay after it was requested, so that bursts of
 * requests lead to a single run. With {@code once} set, every request restarts the delay, so the
 * task runs once after the requests stop; otherwise the first request starts the delay and
 * further requests until the run are absorbed by it, so the task still runs regularly while
 * requests keep coming. {@link #schedule()} may be called from any thread.
 */
public abstract class DelayedTask {

  private final Timer timer;
  private final boolean once;

  protected DelayedTask(int delayMillis, boolean once) {
    this.once = once;
    // A Swing Timer fires on the event thread; without repeats each start gives exactly one run.
    this.timer = new Timer(delayMillis, e -> execute());
    this.timer.setRepeats(false);
  }

  /** Requests a run after the delay. */
  public void schedule() {
    // Locked so that the running check and the start in the non-once mode cannot interleave
    // between threads.
    synchronized (timer) {
      if (once) {
        timer.restart();
      } else if (!timer.isRunning()) {
        timer.start();
      }
    }
  }

  /** Cancels a pending delayed run and runs the task at once on the calling thread. */
  public void runNow() {
    synchronized (timer) {
      timer.stop();
    }
    // Runs on the caller's thread, which need not be the event thread.
    execute();
  }

  /** The work itself; runs on the event thread for scheduled runs. */
  protected abstract void execute();
}
