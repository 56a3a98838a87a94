package calmelio;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * A .cvsignore file: the one of a working directory, or the user's global ~/.cvsignore. Its lines
 * hold white space separated name globs; a "!" clears the globs before it.
 */
final class IgnoreFile {
  private final File file;
  /**
   * The lines are kept as read, so save writes them back together with any added lines.
   */
  private final List lines = new ArrayList();

  private IgnoreFile(File file) {
    this.file = file;
  }

  /** The user's ~/.cvsignore, valid in every working directory. */
  static IgnoreFile global() {
    // user.home is read on each call.
    return new IgnoreFile(new File(System.getProperty("user.home"), ".cvsignore"));
  }

  /** The .cvsignore of the directory. */
  static IgnoreFile local(File directory) {
    return new IgnoreFile(new File(directory, ".cvsignore"));
  }

  /** Reads the lines again; a missing or unreadable file has none. */
  void load() {
    // Clearing first makes load replace the lines. A file that has since disappeared leaves none.
    lines.clear();
    if (file.isFile()) {
      try {
        lines.addAll(CvsReader.readLines(file));
      } catch (IOException e) {
        // Nothing is known about an unreadable file; save will replace it.
      }
    }
  }

  /** True when the file holds the glob itself or a glob that matches the name. */
  boolean matches(String nameOrPattern) {
    // Example: the lines "*.o !" and "*.a" leave only "*.a". A "!" clears every glob before it,
    // also those on earlier lines.
    List globs = new ArrayList();
    for (Iterator it = lines.iterator(); it.hasNext();) {
      for (String glob : ((String) it.next()).trim().split("\\s+")) {
        if (glob.equals("!")) {
          globs.clear();
        } else if (glob.length() > 0) {
          globs.add(glob);
        }
      }
    }
    for (Iterator it = globs.iterator(); it.hasNext();) {
      String glob = (String) it.next();
      // The exact comparison lets a glob that was added as it stands match itself, e.g. "*.o"
      // against "*.o".
      if (glob.equals(nameOrPattern) || ScanFilter.compile(glob).matcher(nameOrPattern).matches()) {
        return true;
      }
    }
    return false;
  }

  /** Adds the name or glob as a line of its own. */
  void add(String nameOrPattern) {
    // The line is not written until save, but matches sees it at once.
    lines.add(nameOrPattern);
  }

  /** Writes the lines, each ended with the options' line separator. */
  void save(WriteOptions options) throws IOException {
    StringBuilder text = new StringBuilder();
    for (Iterator it = lines.iterator(); it.hasNext();) {
      text.append(it.next()).append(options.getLineSeparator());
    }
    // Always written as UTF-8. The whole file is replaced, and it is created when missing.
    Files.write(file.toPath(), text.toString().getBytes(StandardCharsets.UTF_8));
  }
}
