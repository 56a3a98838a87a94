package calmelio;

import java.io.OutputStream;
import java.io.Writer;

/**
 * Creates the writer that encodes text onto a byte stream, e.g. in the configured file encoding.
 */
public interface WriterFactory {

  /**
   * Returns a writer over the given stream. The implementation decides the encoding.
   */
  Writer createWriter(OutputStream stream);
}
