package calmelio;

/**
 * Whether a task is running and whether the user asked it to stop.
 */
final class ProgressState {
  private volatile boolean running;
  private volatile boolean cancelled;
  private volatile Runnable cancelAction;

  /** Asks the running task to stop, and runs its cancel action, if it set one. */
  void cancel() {
    // The flag is set before the action runs, so the action already sees the cancelled state.
    cancelled = true;
    // The volatile field is read once, so a concurrent setCancelAction(null) cannot slip in
    // between the check and the call.
    Runnable action = cancelAction;
    if (action != null) {
      action.run();
    }
  }

  void setCancelAction(Runnable action) {
    cancelAction = action;
  }

  boolean isCancelled() {
    return cancelled;
  }

  /** Marks a run as started or ended; a new run starts without a stop request. */
  void setRunning(boolean running) {
    // A pending stop is cleared only when the state turns from not running to running. A repeated
    // setRunning(true) keeps it.
    if (running && !this.running) {
      cancelled = false;
    }
    this.running = running;
  }

  /** Clears the stop request. */
  void reset() {
    cancelled = false;
  }
}
