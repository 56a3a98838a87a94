package calmelio;

/**
 * A connection to a CVS server could not be opened (host unreachable, login refused, ...).
 */
public class ConnectionOpenException extends CvsException {
  public ConnectionOpenException(String message) {
    super(message);
  }

  /**
   * Used with the library error as cause, e.g. through ConnectionException.
   */
  public ConnectionOpenException(String message, Throwable cause) {
    super(message, cause);
  }
}
