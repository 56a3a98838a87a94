package calmelio;

/**
 * Options of a file comparison.
 */
public interface ComparisonOptions {
  /**
   * Case and whitespace go straight to the comparison, not through CompareRules.
   */
  boolean isIgnoreCase();

  boolean isIgnoreWhitespace();

  CompareMode getMode();

  /** Whether changes consisting of blank lines only count as no difference. */
  boolean isIgnoreBlankLines();
}
