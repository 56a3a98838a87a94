package calmelio;

/**
 * Thrown when a value outside the known set of cases turns up.
 */
public class UnexpectedCaseException extends IllegalStateException {
  public UnexpectedCaseException() {
    // The message is always the same; throw sites differ only in the stack trace.
    super("unexpected case");
  }
}
