package calmelio;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** The file name patterns (globs such as "*.class") an import leaves out. */
final class IgnoreFilter {
  private final List<String> globs = new ArrayList<>();
  /**
   * Both lists grow together, so entry i of each comes from the same glob. Each glob is compiled
   * once, here, not on every lookup.
   */
  private final List patterns = new ArrayList();

  void add(String glob) {
    globs.add(Assert.notNull(glob));
    patterns.add(ScanFilter.compile(glob));
  }

  /** The patterns in the order added. */
  List<String> getPatterns() {
    return Collections.unmodifiableList(globs);
  }

  /** True when the file name matches one of the patterns. */
  boolean isIgnored(String name) {
    return ScanFilter.isIgnored(name, patterns);
  }
}
