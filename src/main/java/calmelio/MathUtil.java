package calmelio;

/**
 * Small arithmetic helpers.
 */
public final class MathUtil {

  private MathUtil() {
  }

  /**
   * Returns {@code value} limited to the range {@code min..max}; if {@code min > max}, min wins.
   */
  public static int clamp(int min, int value, int max) {
    // For example, clamp(0, 15, 10) is 10 and clamp(0, -3, 10) is 0; with min > max, clamp(5, 1,
    // 3) is 5.
    return Math.max(min, Math.min(value, max));
  }
}
