package calmelio;

import java.io.IOException;
import java.io.InputStream;
import java.util.List;

/**
 * Splits a local text file into its lines, without the line separators.
 */
public interface LineSplitterFactory {
  List<String> split(InputStream in) throws IOException;
}
