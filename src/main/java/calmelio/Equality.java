package calmelio;

/**
 * Null-safe equality under the names the history filter and the file compare use:
 * {@link EqualsUtil#equal}.
 */
public final class Equality {
  private Equality() {
  }

  public static boolean equals(Object a, Object b) {
    return EqualsUtil.equal(a, b);
  }

  /**
   * The same test as equals: two nulls are equal.
   */
  public static boolean same(Object a, Object b) {
    return EqualsUtil.equal(a, b);
  }
}
