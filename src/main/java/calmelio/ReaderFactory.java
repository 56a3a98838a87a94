package calmelio;

import java.io.InputStream;
import java.io.Reader;

/**
 * Creates the reader that decodes a byte stream, e.g. in the configured file encoding.
 */
public interface ReaderFactory {

  /**
   * Returns a reader that decodes the bytes of stream.
   */
  Reader createReader(InputStream stream);
}
