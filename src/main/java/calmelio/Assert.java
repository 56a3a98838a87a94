package calmelio;

/**
 * Checks of the program's own invariants.
 * <p>
 * Guards ({@code notNull}, {@code check}, {@code checkNotNull}, {@code isTrue},
 * {@code checkArgument}, {@code isConsistent}) throw an unchecked exception when the condition
 * does not hold; the object guards return their argument so they can be used in assignments.
 * Reports ({@code fail}, {@code report}, {@code unexpected}, {@code unreachable} and
 * {@code check(Throwable)}) log the failure as an error and return, leaving the caller to
 * carry on. {@code propagate} rethrows a checked exception unchecked.
 */
public final class Assert {

  private static final Logger LOG = LoggerFactory.getLogger("calmelio.assert");

  private Assert() {
  }

  /** Returns {@code value}; throws NullPointerException if it is null. */
  public static <T> T notNull(T value) {
    if (value == null) {
      throw new NullPointerException("Assertion failed: value is null");
    }
    return value;
  }

  /** Same as {@link #notNull(Object)}. */
  public static <T> T check(T value) {
    // A Throwable argument binds to check(Throwable) instead, and is reported, not returned.
    return notNull(value);
  }

  /** Same as {@link #notNull(Object)}. */
  public static <T> T checkNotNull(T value) {
    return notNull(value);
  }

  /** Throws IllegalStateException if the condition is false. */
  public static void check(boolean condition) {
    if (!condition) {
      throw new IllegalStateException("Assertion failed");
    }
  }

  /** Same as {@link #check(boolean)}. */
  public static void isTrue(boolean condition) {
    check(condition);
  }

  /** Throws IllegalArgumentException if the condition on an argument is false. */
  public static void checkArgument(boolean condition) {
    if (!condition) {
      throw new IllegalArgumentException("Assertion failed: illegal argument");
    }
  }

  /** Asserts that two facts agree: both true or both false. */
  public static void isConsistent(boolean a, boolean b) {
    if (a != b) {
      // The message shows both values to tell which fact held.
      throw new IllegalStateException("Assertion failed: inconsistent state (" + a + " vs " + b + ")");
    }
  }

  /** Reports an exception that should not have occurred. */
  public static void check(Throwable t) {
    report(t);
  }

  /** Reports a failed assertion with the given message. */
  public static void fail(String message) {
    // A new exception is logged so that the log shows where the failure was reported.
    LOG.error("Assertion failed: " + message, new IllegalStateException(message));
  }

  /** Reports an exception as a failed assertion. */
  public static void fail(Exception e) {
    report(e);
  }

  /** Reports an exception or error that should not have occurred. */
  public static void report(Throwable t) {
    // Only logs; the caller carries on.
    LOG.error("Assertion failed: " + t, t);
  }

  /** Reports an exception that was not expected here. */
  public static void unexpected(Throwable t) {
    report(t);
  }

  /** Reports an exception thrown where it cannot happen. */
  public static void unreachable(Throwable t) {
    report(t);
  }

  /**
   * Throws the exception on unchecked: runtime exceptions and errors as they are, checked ones
   * wrapped in a RuntimeException.
   */
  public static void propagate(Throwable t) {
    // Never returns normally.
    if (t instanceof RuntimeException) {
      throw (RuntimeException) t;
    }
    if (t instanceof Error) {
      throw (Error) t;
    }
    // The checked exception becomes the cause.
    throw new RuntimeException(t);
  }
}
