package calmelio;

/**
 * Integer range helpers.
 */
public final class Ranges {

  /** Upper bound that does not limit a value. */
  public static final int UNBOUNDED = Integer.MAX_VALUE;

  private Ranges() {
  }

  /** Whether min <= value <= max. */
  public static boolean inRange(int min, int value, int max) {
    // Both bounds are inclusive. When min > max, no value is in range.
    return min <= value && value <= max;
  }
}
