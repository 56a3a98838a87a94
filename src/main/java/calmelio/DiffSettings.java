/*
 * Holds the comparison flags a compare window can change: white space and case start off unless
 * the two-flag constructor sets them, white space merging into the preceding word starts on, and
 * tokens are always split by words.
 */
package calmelio;

/**
 * The changeable diff options of a compare window.
 */
public final class DiffSettings implements DiffOptions {
  private boolean ignoreWhitespace;
  private boolean ignoreCase;
  private boolean mergeFirst = true;

  public DiffSettings() {
  }

  public DiffSettings(boolean ignoreWhitespace, boolean ignoreCase) {
    this.ignoreWhitespace = ignoreWhitespace;
    this.ignoreCase = ignoreCase;
  }

  @Override
  public boolean isIgnoreWhitespace() {
    return ignoreWhitespace;
  }

  public void setIgnoreWhitespace(boolean ignoreWhitespace) {
    this.ignoreWhitespace = ignoreWhitespace;
  }

  @Override
  public boolean isIgnoreCase() {
    return ignoreCase;
  }

  public void setIgnoreCase(boolean ignoreCase) {
    this.ignoreCase = ignoreCase;
  }

  @Override
  public boolean isMergeFirst() {
    return mergeFirst;
  }

  @Override
  public LineDecomposer getAlgorithm() {
    // Fixed, since no setter changes it.
    return LineDecomposer.WORDS;
  }
}
