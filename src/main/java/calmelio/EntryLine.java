package calmelio;

/**
 * One line in CVS/Entries format as "cvs ls -e" prints it: "/name/revision/date/options/tag" for
 * a file, "D/name////" for a directory.
 */
public final class EntryLine {
  private final String name;
  private final boolean directory;

  private EntryLine(String name, boolean directory) {
    this.name = name;
    this.directory = directory;
  }

  /** Parses a line starting with "/" or "D/". */
  public static EntryLine parse(String line) {
    boolean directory = line.startsWith("D/");
    // Skips the leading "/" or "D/".
    int start = directory ? 2 : 1;
    int end = line.indexOf('/', start);
    // Without a second "/", the rest of the line is the name; "D/sub////" gives "sub".
    return new EntryLine(line.substring(start, end < 0 ? line.length() : end), directory);
  }

  public String getName() {
    return name;
  }

  public boolean isDirectory() {
    return directory;
  }
}
