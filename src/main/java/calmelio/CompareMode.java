package calmelio;

/**
 * How file contents are compared; DEFAULT compares them line by line as text.
 */
public final class CompareMode {
  public static final CompareMode DEFAULT = new CompareMode("default");
  private final String name;

  private CompareMode(String name) {
    this.name = name;
  }

  /** The rules a comparison in this mode follows. */
  public CompareRules rulesFor(boolean ignoreBlankLines) {
    // The rules do not depend on the mode; only the blank-line flag is carried into them.
    return new CompareRules(ignoreBlankLines);
  }

  @Override
  public String toString() {
    return name;
  }
}
