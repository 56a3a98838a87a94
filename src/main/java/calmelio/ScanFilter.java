package calmelio;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.regex.Pattern;

/**
 * Decides which unversioned files of a root are ignored, with CVS's rules: the default ignore
 * list, ~/.cvsignore, $CVSIGNORE and the .cvsignore of the file's directory, where a "!" clears
 * the patterns collected so far.
 */
public final class ScanFilter {
  private final RootNode root;
  private final List patterns;

  /**
   * @param root     the root to scan
   * @param patterns the ignore patterns (file name globs) valid in every directory
   */
  public ScanFilter(RootNode root, List patterns) {
    this.root = Assert.notNull(root);
    // A copy: later changes to the caller's list do not reach the filter.
    this.patterns = new ArrayList(patterns);
  }

  /** The root the filter belongs to. */
  public RootNode getRoot() {
    return root;
  }

  /** The general patterns (compiled), valid in every directory. */
  public List getPatterns() {
    return patterns;
  }

  /** The patterns of the directory's .cvsignore added to the general ones. */
  public List forDirectory(File directory) {
    // A copy, so a "!" in this .cvsignore clears only this directory's list, never the general
    // patterns.
    List result = new ArrayList(patterns);
    File file = new File(directory, ".cvsignore");
    if (file.isFile()) {
      try {
        addPatterns(result, CvsReader.readLines(file));
      } catch (IOException e) {
        // An unreadable .cvsignore ignores nothing more.
      }
    }
    return result;
  }

  /** True when the name matches one of the patterns. */
  public static boolean isIgnored(String name, List patterns) {
    for (Iterator it = patterns.iterator(); it.hasNext();) {
      // The whole name must match, not a part of it.
      if (((Pattern) it.next()).matcher(name).matches()) {
        return true;
      }
    }
    return false;
  }

  /**
   * Adds the white space separated globs of the lines to the compiled patterns; "!" clears them.
   */
  static void addPatterns(List target, List lines) {
    for (Iterator it = lines.iterator(); it.hasNext();) {
      // Trimmed first so leading white space yields no empty first glob. An empty line gives "",
      // which is skipped.
      for (String glob : ((String) it.next()).trim().split("\\s+")) {
        // Clears everything collected so far in target, including general patterns copied into it.
        if (glob.equals("!")) {
          target.clear();
        } else if (glob.length() > 0) {
          target.add(compile(glob));
        }
      }
    }
  }

  /** Compiles a glob with "*", "?" and "[...]" into a pattern. */
  static Pattern compile(String glob) {
    StringBuilder sb = new StringBuilder();
    for (int i = 0; i < glob.length(); i++) {
      char c = glob.charAt(i);
      if (c == '*') {
        sb.append(".*");
      } else if (c == '?') {
        sb.append('.');
      } else if (c == '[' && glob.indexOf(']', i + 1) > i + 1) {
        int end = glob.indexOf(']', i + 1);
        String set = glob.substring(i + 1, end);
        sb.append('[');
        for (int k = 0; k < set.length(); k++) {
          char s = set.charAt(k);
          // A leading "!" negates the set: "[!a]" becomes "[^a]".
          if (k == 0 && s == '!') {
            sb.append('^');
          } else {
            // Characters special inside a regex class are escaped; "-" is kept so ranges like
            // "a-z" still work. The set ends at the first "]", so it never contains one.
            sb.append(s == '\\' || s == '[' || s == '&' || s == '^' ? "\\" + s : String.valueOf(s));
          }
        }
        sb.append(']');
        i = end;
      } else {
        // Other characters are quoted, so "*.o" matches only names ending in ".o", not in any
        // character before "o".
        sb.append(Pattern.quote(String.valueOf(c)));
      }
    }
    return Pattern.compile(sb.toString());
  }
}
