package calmelio;

/**
 * A name glob of the form "*suffix", e.g. "*.tar.gz", as the ignore action suggests it.
 */
final class SuffixPattern {
  private final String pattern;

  /** @param pattern "*" followed by the suffix */
  SuffixPattern(String pattern) {
    Assert.isTrue(pattern.startsWith("*"));
    this.pattern = pattern;
  }

  /** True when the name ends with the suffix. */
  boolean matches(String name) {
    // The leading "*" is dropped. "*.tar.gz" matches "a.tar.gz" and ".tar.gz" itself, but not
    // "a.gz".
    return name.endsWith(pattern.substring(1));
  }

  @Override
  public String toString() {
    return pattern;
  }
}
