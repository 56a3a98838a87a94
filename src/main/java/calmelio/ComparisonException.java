package calmelio;

/**
 * A comparison could not be computed.
 */
public class ComparisonException extends Exception {
  /**
   * Checked, unlike ComparisonAborted, so callers of compare must handle it.
   */
  public ComparisonException(String message) {
    super(message);
  }
}
