package calmelio;

/** Null-safe equality and primitive comparison helpers. */
public final class Compare {
  private Compare() {
  }

  /** True when both are null or a equals b. */
  public static boolean equal(Object a, Object b) {
    return a == null ? b == null : a.equals(b);
  }

  /** Negative, zero or positive as a is less than, equal to or greater than b. */
  public static int compare(int a, int b) {
    return Integer.compare(a, b);
  }
}
