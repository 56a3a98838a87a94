package calmelio;

/**
 * The rules a background comparison follows besides case and whitespace: whether changes made of
 * blank lines only count as no difference.
 */
final class CompareRules {
  /**
   * Final, so a task reading the rules in the background always sees the value it was created
   * with.
   */
  private final boolean ignoreBlankLines;

  CompareRules(boolean ignoreBlankLines) {
    this.ignoreBlankLines = ignoreBlankLines;
  }

  public boolean isIgnoreBlankLines() {
    return ignoreBlankLines;
  }
}
