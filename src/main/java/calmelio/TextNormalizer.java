package calmelio;

/**
 * Normalizes line texts for comparison: optionally drops all white space and folds case. The hash
 * of {@link #hashChar} is consistent with {@link #normalize}: texts with equal normalized forms
 * hash alike when the same flags are used.
 */
public final class TextNormalizer {
  private TextNormalizer() {
  }

  public static String normalize(String text, boolean ignoreWhitespace, boolean ignoreCase) {
    if (!ignoreWhitespace && !ignoreCase) {
      // Without flags the same string is returned unchanged.
      return text;
    }
    StringBuilder b = new StringBuilder(text.length());
    for (int i = 0; i < text.length(); i++) {
      char c = text.charAt(i);
      if (ignoreWhitespace && Character.isWhitespace(c)) {
        continue;
      }
      b.append(ignoreCase ? fold(c) : c);
    }
    return b.toString();
  }

  /** Adds the character to the running hash; skipped white space leaves the hash unchanged. */
  public static int hashChar(char c, int hash, boolean ignoreWhitespace, boolean ignoreCase) {
    if (ignoreWhitespace && Character.isWhitespace(c)) {
      return hash;
    }
    // Uses the same factor as String.hashCode. Starting from 0 and feeding every character gives
    // the hash code of the normalized text.
    return 31 * hash + (ignoreCase ? fold(c) : c);
  }

  private static char fold(char c) {
    // Upper then lower case maps letters with several case forms to one form. For example, Greek
    // final sigma and sigma both fold to sigma.
    return Character.toLowerCase(Character.toUpperCase(c));
  }
}
