package calmelio;

import java.io.IOException;
import java.io.Reader;

/**
 * Heuristic telling text from binary content by its leading characters.
 */
public final class TextChecker {

  /** At most this share (in percent) of the characters may be unusual control characters. */
  private static final int MAX_CONTROL_PERCENT = 10;

  private TextChecker() {
  }

  /**
   * Reads up to {@code maxChars} characters and returns whether they look like text: no NUL
   * character, and only a small share of control characters other than tab, line feed,
   * carriage return, form feed, backspace and escape. Empty content counts as text.
   */
  public static boolean looksLikeText(Reader in, int maxChars) throws IOException {
    int total = 0;
    int control = 0;
    char[] buffer = new char[8192];
    while (total < maxChars) {
      // Never asks for more than is left up to maxChars, so at most maxChars characters are
      // consumed.
      int count = in.read(buffer, 0, Math.min(buffer.length, maxChars - total));
      if (count < 0) {
        break;
      }
      for (int i = 0; i < count; i++) {
        char c = buffer[i];
        if (c == 0) {
          return false;
        }
        if (c < 32 && c != '\t' && c != '\n' && c != '\r' && c != '\f' && c != '\b' && c != 27) {
          control++;
        }
      }
      total += count;
    }
    // For example, 1000 characters pass with up to 100 control characters and fail with 101. Empty
    // content gives 0 <= 0 and counts as text. The long arithmetic keeps large counts from
    // overflowing.
    return control * 100L <= total * (long) MAX_CONTROL_PERCENT;
  }
}
