package calmelio;

/**
 * Helpers for writing comparators: null-safe comparing, ascending/descending order and version
 * strings.
 */
public final class Comparisons {

  private Comparisons() {
  }

  /** Compares two values by their natural order; null sorts before any value. */
  public static int compare(Comparable a, Comparable b) {
    if (a == null || b == null) {
      // Two nulls are equal; a single null sorts first.
      return a == b ? 0 : (a == null ? -1 : 1);
    }
    return a.compareTo(b);
  }

  /** Compares two ints: negative, zero or positive. */
  public static int compareInts(int a, int b) {
    return Integer.compare(a, b);
  }

  /** Returns the ascending comparison result as is, or inverted for descending order. */
  public static int applyOrder(int comparison, boolean ascending) {
    return ascending ? comparison : -comparison;
  }

  /**
   * Compares dotted version strings part by part numerically, e.g. "10.10" is after "10.6"
   * and "10.6" equals "10.6.0". A part's leading digits count; a part without digits counts as 0.
   */
  public static int compareVersions(String a, String b) {
    // split drops trailing empty parts, so "1.2." compares like "1.2", and "" gives one part that
    // counts as 0.
    String[] pa = a.split("\\.");
    String[] pb = b.split("\\.");
    for (int i = 0; i < Math.max(pa.length, pb.length); i++) {
      int result = Integer.compare(versionPart(pa, i), versionPart(pb, i));
      if (result != 0) {
        return result;
      }
    }
    return 0;
  }

  private static int versionPart(String[] parts, int index) {
    if (index >= parts.length) {
      return 0;
    }
    String part = parts[index];
    int end = 0;
    // At most 9 digits are read so parseInt cannot overflow; "1234567890" counts as 123456789, and
    // "3rc1" counts as 3.
    while (end < part.length() && end < 9 && Character.isDigit(part.charAt(end))) {
      end++;
    }
    return end == 0 ? 0 : Integer.parseInt(part.substring(0, end));
  }

  /** Null-safe equality: {@link EqualsUtil#equal}. */
  public static boolean equal(Object a, Object b) {
    return EqualsUtil.equal(a, b);
  }
}
