package calmelio;

/**
 * A file-name style wildcard pattern: '*' matches any run of characters (also none), '?' matches
 * exactly one character, every other character matches itself (case-sensitive). The whole text
 * must match.
 */
public final class WildcardPattern {

  private final String pattern;

  public WildcardPattern(String pattern) {
    this.pattern = pattern;
  }

  public boolean matches(String text) {
    int p = 0;
    int t = 0;
    int starP = -1;
    int starT = 0;
    while (t < text.length()) {
      // '?' takes any single character.
      if (p < pattern.length() && (pattern.charAt(p) == '?' || pattern.charAt(p) == text.charAt(t))) {
        p++;
        t++;
      } else if (p < pattern.length() && pattern.charAt(p) == '*') {
        // Remembers the star and first lets it match nothing.
        starP = p++;
        starT = t;
      } else if (starP >= 0) {
        // Let the last '*' take one more character and retry after it.
        p = starP + 1;
        // With "a*c" and "abbc", the star grows from "" to "b" to "bb" until the 'c' matches.
        t = ++starT;
      } else {
        return false;
      }
    }
    // Trailing stars match the empty rest: "ab*" matches "ab".
    while (p < pattern.length() && pattern.charAt(p) == '*') {
      p++;
    }
    return p == pattern.length();
  }
}
