package calmelio;

/**
 * Shows the progress of a task: a fraction done and a message describing the current step.
 */
public interface ProgressDisplay extends ProgressListener {

  /** Shows the given message; <code>null</code> clears it. */
  void setMessage(String message);

  /** Shows a status line text for the current step; it takes the place of the message. */
  default void setStatusText(String text) {
    // Messages and status texts share one display, so the last call wins.
    setMessage(text);
  }
}
