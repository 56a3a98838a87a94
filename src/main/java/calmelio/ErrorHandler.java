package calmelio;

/**
 * Reports an invalid input to the user, typically with a dialog, and leads the user back to the
 * input in question.
 */
public interface ErrorHandler {

  void showError(ValidationException e);

  /** The same as {@link #showError}. */
  default void report(ValidationException e) {
    // Overriding showError changes report too.
    showError(e);
  }
}
