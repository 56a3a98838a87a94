package calmelio;

import java.io.File;
import java.util.Collections;
import java.util.List;

/**
 * CVS's ignore rules for the names in one directory: the default list, ~/.cvsignore, $CVSIGNORE
 * and, for a directory, its .cvsignore (see {@link ScanFilter}).
 */
final class IgnoreRules {
  private final File directory;
  /**
   * Empty until reload runs, which ignores nothing. Both factories reload before returning.
   */
  private List patterns = Collections.EMPTY_LIST;

  private IgnoreRules(File directory) {
    this.directory = directory;
  }

  /** The general rules, valid in every directory. */
  static IgnoreRules load() {
    IgnoreRules rules = new IgnoreRules(null);
    rules.reload();
    return rules;
  }

  /** The rules of the directory: the general ones and those of its .cvsignore. */
  static IgnoreRules load(File directory) {
    IgnoreRules rules = new IgnoreRules(Assert.notNull(directory));
    rules.reload();
    return rules;
  }

  /** Reads the rules (again) from the files and the environment. */
  void reload() {
    // Without a directory, the process's working directory serves as the root, and only the
    // filter's general patterns are used.
    File base = directory != null ? directory : new File(System.getProperty("user.dir"));
    ScanFilter filter = ScanFilters.forRoot(RootNode.forDirectory(base));
    // The list is replaced as a whole, never merged with the previous one.
    patterns = directory != null ? filter.forDirectory(directory) : filter.getPatterns();
  }

  boolean isIgnored(String name) {
    return ScanFilter.isIgnored(name, patterns);
  }
}
