package calmelio;

import java.io.IOException;
import java.io.OutputStream;
import java.util.List;

/**
 * Writes lines to a local text file, each followed by the separator.
 */
public interface LineFactory {
  void write(List<String> lines, OutputStream out, String separator) throws IOException;
}
