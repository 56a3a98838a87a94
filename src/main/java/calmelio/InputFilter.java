package calmelio;

import java.io.IOException;
import java.io.InputStream;
import java.util.List;

/**
 * Reads a local text file as the lines to send to the CVS server.
 */
public interface InputFilter {
  /**
   * Returns the lines of the local file as they are to be sent.
   */
  List<String> filter(InputStream local) throws IOException;
}
