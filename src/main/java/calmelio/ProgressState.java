package calmelio;

/**
 * Whether a task is running and whether the user asked it to stop.
 */
final class ProgressState {
  private volatile boolean running;
  private volatile boolean cancelled;

  /** Asks the running task to stop. */
  void cancel() {
    cancelled = true;
  }

  boolean isCancelled() {
    return cancelled;
  }

  /** Marks a run as started or ended; a new run starts without a stop request. */
  void setRunning(boolean running) {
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
