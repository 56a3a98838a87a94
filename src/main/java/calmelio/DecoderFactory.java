package calmelio;

import java.io.IOException;
import java.io.InputStream;
import java.io.Reader;

/**
 * Turns the bytes of a file into characters, using whatever encoding the implementation is
 * configured for.
 */
public interface DecoderFactory {

  /** Returns a reader decoding the given stream; closing the reader closes the stream. */
  Reader decode(InputStream in) throws IOException;
}
