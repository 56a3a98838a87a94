package calmelio;

/**
 * Shapes texts of the user interface.
 */
final class TextUtil {
  private static final String ELLIPSIS = "...";

  private TextUtil() {
  }

  /** The name of an action that opens a dialog before it runs: the name followed by "...". */
  public static String toDialogActionName(String name) {
    return withEllipsis(name);
  }

  /** A message shown while something is going on: the text followed by "...". */
  public static String toProgressMessage(String text) {
    return withEllipsis(text);
  }

  private static String withEllipsis(String text) {
    // A text already ending in three dots is left alone, so "Open..." never becomes "Open......".
    return text.endsWith(ELLIPSIS) ? text : text + ELLIPSIS;
  }
}
