package calmelio;

import java.util.List;

/**
 * Runs an operation for a ProgressToggle: off the event thread with the toggle's monitor, then
 * shows its errors over the dialog host.
 */
public class WorkspaceTaskRunner {
  private final Operation task;
  private final UserInput input;
  private final DialogHost host;
  /**
   * One sink for the runner's whole life; the errors of every run add up in it.
   */
  private final ErrorSink sink = new ErrorSink();

  protected WorkspaceTaskRunner(Operation task, UserInput input, DialogHost host) {
    this.task = Assert.notNull(task);
    this.input = Assert.notNull(input);
    this.host = Assert.notNull(host);
  }

  public static WorkspaceTaskRunner create(Operation task, UserInput input, DialogHost host) {
    return new WorkspaceTaskRunner(task, input, host);
  }

  /** Runs the operation on the calling (worker) thread; true when it succeeded. */
  final boolean run(ProgressMonitor monitor) {
    try {
      return task.execute(monitor, input, sink);
    } catch (OperationException e) {
      sink.addError(e.getMessage());
      return false;
    } catch (RuntimeException e) {
      // String.valueOf gives the exception's class name as well as its message, which may be null.
      sink.addError(String.valueOf(e));
      return false;
    }
  }

  /** Runs on the event thread once the operation is done: reports the errors, then calls done. */
  final void finished(boolean succeeded) {
    List<String> errors = sink.getErrors();
    if (!errors.isEmpty()) {
      // The first error is the message; all lines become details only when there is more than one.
      // Errors ["a", "b"] give message "a" and details "a\nb".
      Dialogs.showError(Main.getTitle(), errors.get(0), errors.size() > 1 ? String.join("\n", errors) : null, host);
    }
    // done runs whether or not errors were shown.
    done(succeeded);
  }

  /** Hook run on the event thread after the operation; does nothing by default. */
  protected void done(boolean succeeded) {
  }
}
