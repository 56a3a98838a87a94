package calmelio;

/**
 * Computes a document comparison with the given comparison options.
 */
public final class ComparisonSupport {
  private ComparisonSupport() {
  }

  public static void configure(DocumentComparison comparison, ComparisonOptions options) throws ComparisonException {
    // The comparison takes whitespace before case; keep this order when adding flags.
    comparison.compare(options.isIgnoreWhitespace(), options.isIgnoreCase(), options.isIgnoreBlankLines());
  }
}
