package calmelio;

/**
 * The progress of a task running off the event thread: it shows the fraction done and a message,
 * tracks whether the task runs and whether the user has asked it to stop. Worker threads call it,
 * implementations pass the display changes to the event thread.
 */
public interface ProgressMonitor extends ProgressDisplay, TaskContext {

  /** Marks the start (<code>true</code>) or end of a run; a stop can be asked only while running. */
  void setRunning(boolean running);

  /** Ends the run: clears the cancel state, the message and the progress. */
  void finish();

  /** Reports the step the task is working on, shown as the message. */
  default void report(String text) {
    // This is only an alias of setMessage, so an override of setMessage changes what report shows.
    setMessage(text);
  }
}
