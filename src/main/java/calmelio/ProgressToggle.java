package calmelio;

import javax.swing.JComponent;
import javax.swing.SwingUtilities;

/**
 * Runs one task at a time off the event thread and shows its progress in a status component.
 * Subclasses react when a task starts or ends (onRunningChanged, true while running) and to the
 * resulting availability of their controls (onAvailableChanged, true while no task runs).
 */
public class ProgressToggle {
  private final ProgressDisplay source;
  private final ProgressComponent status = new ProgressComponent();
  /**
   * Written on the event thread by onRunningChanged; volatile so any thread reads the current
   * value.
   */
  private volatile boolean running;

  /** @param source also receives the progress of the tasks */
  public ProgressToggle(ProgressDisplay source) {
    this.source = Assert.notNull(source);
    status.getComponent().setVisible(false);
  }

  /** Shows the running task's message and progress; hidden while nothing runs. */
  public JComponent getStatusComponent() {
    return status.getComponent();
  }

  /** Starts the runner on a worker thread; ignored while another task runs. Call on the event thread. */
  public void start(final WorkspaceTaskRunner runner) {
    // Relies on being called on the event thread, where onRunningChanged also sets the flag.
    if (running) {
      return;
    }
    // The flag is set before the thread starts, so a second start in the same event is ignored.
    onRunningChanged(true);
    final Monitor monitor = new Monitor();
    Thread worker = new Thread(new Runnable() {
      @Override
      public void run() {
        // setRunning only resets the progress to 0; it does not check for a running task.
        monitor.setRunning(true);
        final boolean ok = runner.run(monitor);
        // Clears message and progress; the status changes are posted to the event thread ahead of
        // the event below.
        monitor.finish();
        // finished and the end of the run happen on the event thread, after the display changes
        // already posted.
        SwingUtilities.invokeLater(new Runnable() {
          @Override
          public void run() {
            runner.finished(ok);
            onRunningChanged(false);
          }
        });
      }
    }, "calmelio-cvs");
    // Daemon, so a running task does not keep the program from exiting.
    worker.setDaemon(true);
    worker.start();
  }

  /** A task started (true) or ended (false); shows or hides the status and passes the availability on. */
  protected void onRunningChanged(boolean value) {
    running = value;
    status.getComponent().setVisible(value);
    onAvailableChanged(!value);
  }

  /** The controls that depend on the toggle are available (true) or not, because a task runs. */
  public void onAvailableChanged(boolean value) {
  }

  /** The monitor handed to the running task. */
  private final class Monitor implements ProgressMonitor {
    @Override
    public boolean isCancelled() {
      // The tasks of a toggle run to their end.
      return false;
    }

    @Override
    public void setRunning(boolean value) {
      // The value is ignored; every start and end resets the bar.
      setProgress(0);
    }

    @Override
    public void finish() {
      setMessage(null);
      setProgress(0);
    }

    @Override
    public void setMessage(String message) {
      // Both the status component and the source show every change.
      status.setMessage(message);
      source.setMessage(message);
    }

    @Override
    public void setProgress(double progress) {
      status.setProgress(progress);
      source.setProgress(progress);
    }
  }
}
