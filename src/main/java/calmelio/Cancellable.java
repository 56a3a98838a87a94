package calmelio;

/**
 * A task of a {@link TaskQueue}: runs on the worker thread and may be stopped by the user.
 */
interface Cancellable {
  /** @return whether the work succeeded */
  boolean run(ProgressMonitor monitor, TaskControl control, Cancel cancel) throws CommandException;
}
