package calmelio;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Creates the scan filters of roots.
 */
public final class ScanFilters {
  /** The names CVS ignores by default. */
  private static final String DEFAULT_IGNORES = "RCS SCCS CVS CVS.adm RCSLOG cvslog.* tags TAGS .make.state .nse_depinfo"
      + " *~ #* .#* ,* _$* *$ *.old *.bak *.BAK *.orig *.rej .del-* *.a *.olb *.o *.obj *.so *.exe *.Z *.elc *.ln core";

  private ScanFilters() {
  }

  /**
   * The filter for the root with CVS's general ignore patterns: the default list, then the user's
   * ~/.cvsignore, then the CVSIGNORE environment variable.
   */
  public static ScanFilter forRoot(RootNode root) {
    // Patterns are added in CVS's order: the default list, then ~/.cvsignore, then CVSIGNORE.
    List patterns = new ArrayList();
    // The whole space-separated default list goes in as one element, like the CVSIGNORE value
    // below.
    ScanFilter.addPatterns(patterns, Arrays.asList(DEFAULT_IGNORES));
    // The file is read anew on every call, so each new filter sees the current ~/.cvsignore.
    File home = new File(System.getProperty("user.home"), ".cvsignore");
    // A missing ~/.cvsignore is skipped; the defaults still apply.
    if (home.isFile()) {
      try {
        ScanFilter.addPatterns(patterns, CvsReader.readLines(home));
      } catch (IOException e) {
        // An unreadable file adds no patterns.
      }
    }
    String variable = System.getenv("CVSIGNORE");
    if (variable != null) {
      ScanFilter.addPatterns(patterns, Arrays.asList(variable));
    }
    return new ScanFilter(root, patterns);
  }
}
