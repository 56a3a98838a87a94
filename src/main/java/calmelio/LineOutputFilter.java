package calmelio;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Output filter for text files: decodes the received text, splits it at CVS's "\n", passes each
 * line through the handler and writes the lines with the local separator.
 */
final class LineOutputFilter implements OutputFilter {
  private final LineFactory lineFactory;
  private final InputProvider inputProvider;
  private final FilterHandler handler;
  private final String lineSeparator;

  LineOutputFilter(LineFactory lineFactory, InputProvider inputProvider, FilterHandler handler, String lineSeparator) {
    this.lineFactory = Assert.notNull(lineFactory);
    this.inputProvider = Assert.notNull(inputProvider);
    this.handler = Assert.notNull(handler);
    this.lineSeparator = Assert.notNull(lineSeparator);
  }

  @Override
  public void filter(InputStream received, OutputStream local) throws IOException {
    // readLine also ends a line at "\r" or "\r\n" and drops the end. A final "\n" adds no empty
    // line.
    BufferedReader reader = new BufferedReader(inputProvider.open(received));
    List<String> lines = new ArrayList<String>();
    // All received lines are read before anything is written to local.
    for (String line; (line = reader.readLine()) != null;) {
      lines.add(handler.filterLine(line));
    }
    // The factory follows every line with lineSeparator, the last one too.
    lineFactory.write(lines, local, lineSeparator);
  }
}
