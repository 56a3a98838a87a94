package calmelio;

/**
 * The names under which some of the first classes check their arguments: {@link Preconditions}.
 */
public final class Checks {
  private Checks() {
  }

  public static <T> T checkNotNull(T value) {
    // Returns the checked value, so a check and an assignment fit in one step.
    return Preconditions.checkNotNull(value);
  }

  public static <T> T checkNotNull(T value, String message) {
    return Preconditions.checkNotNull(value, message);
  }

  public static void checkArgument(boolean condition) {
    Preconditions.checkArgument(condition);
  }
}
