package calmelio;

import java.io.IOException;
import java.io.InputStream;
import java.io.Reader;

/**
 * Decodes the text of a file as received from the CVS server.
 */
public interface InputProvider {
  /**
   * Returns a reader over the received text, decoded for local use.
   */
  Reader open(InputStream received) throws IOException;
}
