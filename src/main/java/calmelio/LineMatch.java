package calmelio;

/**
 * A line position found by {@link LineSearch}.
 */
public final class LineMatch {
  private final int lineNumber;

  LineMatch(int lineNumber) {
    this.lineNumber = lineNumber;
  }

  public int getLineNumber() {
    return lineNumber;
  }
}
