package calmelio;

/**
 * Checks of arguments and state at the entry of methods. A failed check throws; {@link #fail}
 * only reports an exception that should not have happened (see {@link Assert}).
 */
public final class Preconditions {

  private Preconditions() {
  }

  /** Returns {@code value}; throws NullPointerException if it is null. */
  public static <T> T checkNotNull(T value) {
    // Delegates to Assert, with the same NullPointerException rule.
    return Assert.notNull(value);
  }

  /** Returns {@code value}; throws NullPointerException with the given message if it is null. */
  public static <T> T checkNotNull(T value, String message) {
    // Checked here so the message goes into the exception.
    if (value == null) {
      throw new NullPointerException(message);
    }
    return value;
  }

  /** Throws IllegalArgumentException if the condition on an argument is false. */
  public static void checkArgument(boolean condition) {
    Assert.checkArgument(condition);
  }

  /** Throws IllegalStateException if the condition on the object's state is false. */
  public static void checkState(boolean condition) {
    Assert.check(condition);
  }

  /** Reports an exception that should not have happened; does not throw. */
  public static void fail(Exception e) {
    // Execution continues after the report, so the caller must leave a usable state itself.
    Assert.fail(e);
  }
}
