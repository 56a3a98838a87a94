package calmelio;

/**
 * Comparisons that allow null.
 */
final class Compare {

  private Compare() {
  }

  /** True if both are null or equal. */
  static boolean same(Object a, Object b) {
    // Uses a's equals; two nulls count as the same.
    return a == null ? b == null : a.equals(b);
  }
}
