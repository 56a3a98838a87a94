package calmelio;

import java.io.IOException;
import java.io.InputStream;
import java.util.List;

/**
 * Input filter that splits the local file into lines and passes each through the handler.
 */
final class LineInputFilter implements InputFilter {
  private final LineSplitterFactory splitterFactory;
  private final FilterHandler handler;

  LineInputFilter(LineSplitterFactory splitterFactory, FilterHandler handler) {
    this.splitterFactory = Assert.notNull(splitterFactory);
    this.handler = Assert.notNull(handler);
  }

  @Override
  public List<String> filter(InputStream local) throws IOException {
    List<String> lines = splitterFactory.split(local);
    // Lines are replaced in place, so the splitter's list must allow set(); their order is kept.
    for (int i = 0; i < lines.size(); i++) {
      lines.set(i, handler.filterLine(lines.get(i)));
    }
    return lines;
  }
}
