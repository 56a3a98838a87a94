package calmelio;

/**
 * Helpers for CVS revision numbers such as "1.4", "1.4.2.1" or the branch form "1.4.0.2".
 */
public final class RevisionUtils {
  private RevisionUtils() {
  }

  /**
   * Whether the revision is a branch: a branch number ("1.4.2", odd count of components) or the
   * form CVS stores for a branch tag, a "0" before the last component ("1.4.0.2" stands for 1.4.2).
   */
  public static boolean isBranch(String revision) {
    if (revision == null) {
      return false;
    }
    int last = revision.lastIndexOf('.');
    // previous is -1 when the number has fewer than two dots, which skips the "0" test.
    int previous = last > 0 ? revision.lastIndexOf('.', last - 1) : -1;
    return previous >= 0 && revision.substring(previous + 1, last).equals("0") || countComponents(revision) % 2 == 1;
  }

  /** The number of dot separated components; 0 for null or "". */
  public static int countComponents(String revision) {
    if (revision == null || revision.length() == 0) {
      return 0;
    }
    int count = 1;
    for (int i = 0; i < revision.length(); i++) {
      if (revision.charAt(i) == '.') {
        count++;
      }
    }
    return count;
  }
}
