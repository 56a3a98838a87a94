package calmelio;

/**
 * A CVS request failed: the server answered with an error, the connection broke or a local
 * admin file could not be handled.
 */
public class CvsException extends Exception {
  public CvsException(String message) {
    super(message);
  }

  public CvsException(Throwable cause) {
    // Takes the cause's message, which may be null, as its own.
    super(cause.getMessage(), cause);
  }

  public CvsException(String message, Throwable cause) {
    super(message, cause);
  }
}
