package calmelio;

/**
 * Turns a value into display text.
 */
public interface TextFormatter {

  /**
   * Turns one value into the text shown for it.
   */
  String format(Object value);
}
