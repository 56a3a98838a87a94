package calmelio;

/**
 * A stored password that should be shown could not be read.
 */
public class PasswordUnreadableException extends RuntimeException {
  /**
   * Unchecked, so callers that show a password need not declare it.
   */
  public PasswordUnreadableException() {
    super("The stored password cannot be read.");
  }
}
