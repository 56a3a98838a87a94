package calmelio;

/**
 * Watches the protocol traffic of a connection, e.g. to log it. Passwords are never passed on.
 */
public interface ConnectionListener {
  /** A line the client sent (file contents are not passed on). */
  void lineSent(String line);

  /** A line the server sent. */
  void lineReceived(String line);
}
