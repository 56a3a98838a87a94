package calmelio;

/**
 * A CVS command of the log window failed; the message is shown to the user.
 */
public class CommandException extends Exception {
  /**
   * The message is shown to the user as given; cause keeps the underlying failure.
   */
  public CommandException(String message, Throwable cause) {
    super(message, cause);
  }
}
