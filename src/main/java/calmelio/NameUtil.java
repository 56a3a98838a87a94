package calmelio;

import java.util.Locale;

/**
 * Comparison of file names the way the local file system treats them: ignoring case on Windows
 * and Mac OS, whose file systems are case-insensitive by default, and case-sensitive elsewhere.
 */
public final class NameUtil {

  /**
   * Fixed when the class loads.
   */
  private static final boolean IGNORE_CASE = Platform.isWindows() || Platform.isMac();

  private NameUtil() {
  }

  /** Whether the two names denote the same file name. Null equals only null. */
  public static boolean namesEqual(String a, String b) {
    if (a == null || b == null) {
      // Gives true only when both are null.
      return a == b;
    }
    return IGNORE_CASE ? a.equalsIgnoreCase(b) : a.equals(b);
  }

  /**
   * Orders names consistently with {@link #namesEqual}: names that differ only in case compare
   * as 0 where case is ignored.
   */
  public static int compare(String a, String b) {
    // Unlike namesEqual, a null argument throws NullPointerException.
    return IGNORE_CASE ? a.compareToIgnoreCase(b) : a.compareTo(b);
  }

  /**
   * Returns the name in the form used for matching: lower case where the file system ignores
   * case, unchanged elsewhere.
   */
  public static String normalize(String name) {
    // Locale.ROOT keeps the result independent of the default locale, for example under a Turkish
    // locale "TITLE" does not turn into a dotless "tıtle".
    return IGNORE_CASE ? name.toLowerCase(Locale.ROOT) : name;
  }
}
