package calmelio;

/**
 * How lines are compared in a diff.
 */
public interface DiffOptions {
  /**
   * Whether differences in white space are ignored when lines are compared.
   */
  boolean isIgnoreWhitespace();

  boolean isIgnoreCase();

  /** Whether white space is merged into the preceding word of inline (in-line) differences. */
  boolean isMergeFirst();

  /** How changed lines are split into tokens for inline differences. */
  LineDecomposer getAlgorithm();
}
