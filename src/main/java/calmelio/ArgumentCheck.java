package calmelio;

/**
 * Argument checks under the name the file selection and the CVS requests use: {@link Assert}.
 */
public final class ArgumentCheck {
  private ArgumentCheck() {
  }

  /** Throws a NullPointerException for null; returns the value otherwise. */
  public static <T> T notNull(T value) {
    // Same exception and message as Assert.notNull.
    return Assert.notNull(value);
  }
}
