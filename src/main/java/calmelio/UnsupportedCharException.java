package calmelio;

import java.io.IOException;

/**
 * Thrown when a character can't be written in the charset at hand.
 */
public final class UnsupportedCharException extends IOException {
  public UnsupportedCharException(char character, String charset) {
    // A char always fits four hex digits: 'é' gives U+00E9.
    super("The character '" + character + "' (U+" + String.format("%04X", (int) character)
        + ") can't be written in " + charset + ".");
  }
}
