package calmelio;

/** An operation failed, e.g. because the connection could not be opened. */
public class OperationException extends Exception {
  /**
   * The cause is kept with the message, e.g. the IOException behind a failed file step.
   */
  public OperationException(String message, Throwable cause) {
    super(message, cause);
  }
}
