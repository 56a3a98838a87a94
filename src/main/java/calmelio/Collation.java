package calmelio;

/**
 * Orders CVS revision numbers such as "1.2" and "1.10" part by part, numerically, so "1.9" comes
 * before "1.10" and "1.2" before "1.2.2.1". Parts that are no numbers are compared as text.
 */
final class Collation {
  private Collation() {
  }

  /** Negative, zero or positive as a sorts before, equal to or after b. */
  public static int compare(String a, String b) {
    String[] left = a.split("\\.");
    String[] right = b.split("\\.");
    // Only the parts both numbers have are compared here.
    for (int i = 0; i < Math.min(left.length, right.length); i++) {
      int r = comparePart(left[i], right[i]);
      if (r != 0) {
        return r;
      }
    }
    return Integer.compare(left.length, right.length);
  }

  private static int comparePart(String a, String b) {
    // If either part is not a number, or is too large for a long, the parts are compared as text.
    try {
      return Long.compare(Long.parseLong(a), Long.parseLong(b));
    } catch (NumberFormatException e) {
      return a.compareTo(b);
    }
  }
}
