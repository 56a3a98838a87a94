package calmelio;

/**
 * The names under which the platform detection compares values: {@link EqualsUtil#equal} and
 * {@link Comparisons#compareVersions}.
 */
public final class CompareUtil {
  private CompareUtil() {
  }

  /**
   * Only forwards; the behaviour lives in EqualsUtil and Comparisons.
   */
  public static boolean equal(Object a, Object b) {
    return EqualsUtil.equal(a, b);
  }

  public static int compareVersions(String a, String b) {
    return Comparisons.compareVersions(a, b);
  }
}
