package calmelio;

/**
 * The CVS pserver password scramble: a fixed substitution of the printable ASCII characters,
 * prefixed by the method letter 'A'. It only keeps passwords from being readable at a glance in
 * stored files; it is no encryption. The substitution is its own inverse.
 */
public final class PasswordScrambler {
  /**
   * The scramble is stateless, so one shared instance serves all callers.
   */
  private static final PasswordScrambler INSTANCE = new PasswordScrambler();

  /** Substitutes of the characters 32 (space) to 126 ('~'). */
  private static final int[] SHIFTS = {
    114, 120, 53, 79, 96, 109, 72, 108, 70, 64, 76, 67, 116, 74, 68, 87,
    111, 52, 75, 119, 49, 34, 82, 81, 95, 65, 112, 86, 118, 110, 122, 105,
    41, 57, 83, 43, 46, 102, 40, 89, 38, 103, 45, 50, 42, 123, 91, 35,
    125, 55, 54, 66, 124, 126, 59, 47, 92, 71, 115, 78, 88, 107, 106, 56,
    36, 121, 117, 104, 101, 100, 69, 73, 99, 63, 94, 93, 39, 37, 61, 48,
    58, 113, 32, 90, 44, 98, 60, 51, 33, 97, 62, 77, 84, 80, 85};

  private PasswordScrambler() {
  }

  public static PasswordScrambler getInstance() {
    return INSTANCE;
  }

  /**
   * Returns "A" followed by the substituted characters, e.g. "test" gives "A,dZ,". Null stays
   * null; characters outside the printable ASCII range are kept as they are.
   */
  public String scramble(String password) {
    if (password == null) {
      return null;
    }
    // Every scrambled value starts with 'A', the mark unscramble looks for.
    return "A" + substitute(password);
  }

  /**
   * Reverses {@link #scramble}. A value without the leading 'A' was not scrambled and is returned
   * unchanged; null stays null.
   */
  public String unscramble(String scrambled) {
    // A value without the leading 'A' is taken as plain and returned as is.
    if (scrambled == null || !scrambled.startsWith("A")) {
      return scrambled;
    }
    return substitute(scrambled.substring(1));
  }

  private static String substitute(String text) {
    StringBuilder result = new StringBuilder(text.length());
    for (int i = 0; i < text.length(); i++) {
      char c = text.charAt(i);
      // c - 32 maps 32..126 onto indexes 0..94 of the table. Every other character, non-ASCII
      // included, passes through.
      result.append(c >= 32 && c <= 126 ? (char) SHIFTS[c - 32] : c);
    }
    return result.toString();
  }
}
