package calmelio;

/**
 * String helpers and a few user-visible texts.
 */
public final class Strings {

  private Strings() {
  }

  /**
   * Returns the builder's content and empties the builder, so one buffer can be reused for
   * many strings.
   */
  public static String build(StringBuilder buffer) {
    String text = buffer.toString();
    // setLength(0) keeps the builder's capacity, which makes reuse cheap.
    buffer.setLength(0);
    return text;
  }

  /** Like {@link String#equalsIgnoreCase}, but either side may be null; two nulls are equal. */
  public static boolean equalsIgnoreCase(String a, String b) {
    // When a is non-null and b is null, the result is false.
    return a == null ? b == null : a.equalsIgnoreCase(b);
  }

  /** Returns the string, or "" for null. */
  public static String orEmpty(String s) {
    return s == null ? "" : s;
  }

  /** Progress title shown while the file status is being queried. */
  public static String statusQueryTitle() {
    // The title goes through Labels.translate before it is shown.
    return Labels.translate("Querying file status");
  }
}
