package calmelio;

/** A step of a {@link JobBatch} could not run, e.g. the connection to the repository failed. */
final class JobException extends Exception {
  /**
   * Keeps the cause for tracing; the message is what the output pane shows.
   */
  JobException(String message, Throwable cause) {
    super(message, cause);
  }
}
