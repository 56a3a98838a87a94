package calmelio;

import java.awt.EventQueue;

/**
 * Helpers for the Swing event dispatch thread: checks that code touching Swing runs on it, and
 * hands work over to it. A check made off the event thread is reported as a failed assertion
 * (logged with the stack trace of the offending call) and does not throw.
 */
public final class ThreadCheck {

  private ThreadCheck() {
  }

  /** Reports a failed assertion unless the current thread is the event dispatch thread. */
  public static void check() {
    if (!EventQueue.isDispatchThread()) {
      // The report does not throw, so the caller goes on and the code after a failed check still
      // runs off the event thread.
      Assert.fail("Not on the event dispatch thread: " + Thread.currentThread().getName());
    }
  }

  /** Same as {@link #check()}. */
  public static void checkThread() {
    check();
  }

  /** Same as {@link #check()}. */
  public static void assertEdt() {
    check();
  }

  /** Same as {@link #check()}. */
  public static void assertEventThread() {
    check();
  }

  /** Queues the task to run later on the event dispatch thread, even when called from it. */
  public static void invokeLater(Runnable task) {
    // Even on the event thread the task runs only after the current event is handled.
    EventQueue.invokeLater(task);
  }

  /** Same as {@link #invokeLater(Runnable)}. */
  public static void runLater(Runnable task) {
    invokeLater(task);
  }

  /** Same as {@link #invokeLater(Runnable)}. */
  public static void schedule(Runnable task) {
    invokeLater(task);
  }

  /**
   * Runs the task on the event dispatch thread: at once when already on it, otherwise queued.
   */
  public static void runOnEdt(Runnable task) {
    // On the event thread the task has run when this returns. Off it, the task runs later, so
    // callers cannot rely on either order.
    if (EventQueue.isDispatchThread()) {
      task.run();
    } else {
      EventQueue.invokeLater(task);
    }
  }

  /** Same as {@link #runOnEdt(Runnable)}. */
  public static void runOnEventThread(Runnable task) {
    runOnEdt(task);
  }
}
