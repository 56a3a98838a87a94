package calmelio;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Reader;
import java.io.Writer;

/**
 * Creates the readers and writers for a project's files.
 */
public interface StreamFactory {
  /**
   * Creating a reader may already read from the stream, so it can throw.
   */
  Reader createReader(InputStream in) throws IOException;

  Writer createWriter(OutputStream out);
}
