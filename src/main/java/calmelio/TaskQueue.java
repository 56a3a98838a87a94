package calmelio;

import java.awt.EventQueue;

/**
 * Runs the tasks of a log window one after the other on its main window's worker
 * ({@link ProgressScheduler}); a failure is shown in a message dialog.
 */
final class TaskQueue {
  private final ProgressScheduler scheduler;
  private final DialogHost host;

  TaskQueue(ProgressScheduler scheduler, DialogHost host) {
    this.scheduler = Assert.notNull(scheduler);
    this.host = host;
  }

  /** Queues the task; the user may stop it while it runs. */
  public void submit(final Cancellable task) {
    Assert.notNull(task);
    scheduler.submit(new ProgressTask() {
      @Override
      public void run(ProgressMonitor monitor, TaskCallback callback) {
        try {
          // Messages and cancel polls both go through the monitor the scheduler supplies.
          task.run(monitor, monitor::setMessage, monitor::isCancelled);
        } catch (final CommandException e) {
          // run executes on the worker, so the dialog is shown later on the event thread; a cause
          // without a message gives "null", no cause gives no detail.
          EventQueue.invokeLater(() -> Dialogs.showError("CVS", e.getMessage(),
              e.getCause() != null ? String.valueOf(e.getCause().getMessage()) : null, host));
        }
      }

      @Override
      public String toString() {
        // The queued task shows under the wrapped task's name.
        return task.toString();
      }
    }, 0, true);
  }
}
