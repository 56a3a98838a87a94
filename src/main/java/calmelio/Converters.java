package calmelio;

import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;

/**
 * Chooses how the text of a server line is decoded.
 */
final class Converters {
  /** Takes every byte as one character (ISO-8859-1), so binary content passes unchanged. */
  private static final ReaderFactory RAW = in -> new InputStreamReader(in, StandardCharsets.ISO_8859_1);

  private Converters() {
  }

  /** The raw byte-per-character decoding for binary files, else the given text converter. */
  public static ReaderFactory select(boolean binary, ReaderFactory converter) {
    // Binary content skips the text converter, so every byte maps back to itself.
    return binary ? RAW : converter;
  }
}
