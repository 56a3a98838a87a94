package calmelio;

/**
 * A connection could not be opened or used; the cause (may be null) tells why.
 */
public class ConnectionException extends ConnectionOpenException {
  /**
   * Being a ConnectionOpenException, it is caught wherever opening failures are.
   */
  public ConnectionException(String message, Throwable cause) {
    super(message, cause);
  }
}
