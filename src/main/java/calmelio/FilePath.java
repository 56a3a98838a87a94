package calmelio;

/**
 * A file below a root: the directory it lies in (as a {@link PathSegment}) and its name, e.g.
 * "src/a.txt" gives the segment "src" and the name "a.txt".
 */
final class FilePath implements EntryData {
  private final PathSegment segment;
  private final String name;

  private FilePath(PathSegment segment, String name) {
    this.segment = segment;
    this.name = name;
  }

  /** Splits a slash separated relative path into its directory and its last name. */
  public static FilePath of(String path) {
    Revision directory = Revision.ROOT;
    String[] names = path.split("/");
    String last = "";
    for (int i = 0; i < names.length; i++) {
      // Empty names from leading, trailing or doubled slashes are skipped: "/src//a.txt" gives
      // "src" and "a.txt".
      if (names[i].length() == 0) {
        continue;
      }
      // Every name except the last becomes one level of the directory; an empty path gives the
      // root and the name "".
      if (last.length() > 0) {
        directory = Revision.of(directory, last);
      }
      last = names[i];
    }
    return new FilePath(directory, last);
  }

  @Override
  public String getName() {
    return name;
  }

  /** The directory of the file; the root segment for a file directly below the root. */
  public PathSegment getSegment() {
    return segment;
  }

  @Override
  public String toString() {
    // A file directly below the root shows only its name.
    return segment.isRoot() ? name : segment.getPath() + '/' + name;
  }
}
