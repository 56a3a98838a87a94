package calmelio;

import java.text.DateFormat;
import java.text.SimpleDateFormat;

/**
 * Helpers for date and time format patterns.
 */
public final class FormatUtil {
  private FormatUtil() {
  }

  /** The pattern of the format, or the fallback when the format has no pattern. */
  public static String patternOf(DateFormat format, String fallback) {
    // Only a SimpleDateFormat can return its pattern.
    return format instanceof SimpleDateFormat ? ((SimpleDateFormat) format).toPattern() : fallback;
  }

  /** True when the text holds none of the given characters. */
  public static boolean containsNone(String text, String chars) {
    // An empty text or an empty set of characters gives true.
    for (int i = 0; i < text.length(); i++)
      if (chars.indexOf(text.charAt(i)) >= 0)
        return false;
    return true;
  }
}
