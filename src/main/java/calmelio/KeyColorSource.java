package calmelio;

/**
 * Gives the highlight colour of a style key; null for no highlight.
 */
public interface KeyColorSource {
  /**
   * Returns null when text with this key is not highlighted.
   */
  HighlightColor getColorForKey(StyleKey key);
}
