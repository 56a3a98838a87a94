package calmelio;

/**
 * A file or directory of a CVS command, as a slash separated path relative to the command's base
 * directory; the base itself is {@link #ROOT} (the empty path).
 */
public class CvsPath {
  public static final CvsPath ROOT = new CvsPath("");

  private final String path;

  public CvsPath(String path) {
    this.path = Assert.notNull(path);
  }

  /** The path relative to the base directory, e.g. "src/Main.java"; empty for the base. */
  public String getPath() {
    return path;
  }

  /** The last segment of the path. */
  public String getName() {
    // Everything after the last '/': "src/Main.java" gives "Main.java"; a path without '/' is its
    // own name.
    return path.substring(path.lastIndexOf('/') + 1);
  }

  /** The directory that holds this path; null for {@link #ROOT}. */
  public CvsPath getParent() {
    if (path.length() == 0) {
      return null;
    }
    int slash = path.lastIndexOf('/');
    // "src/Main.java" gives "src", then ROOT, then null.
    return slash < 0 ? ROOT : new CvsPath(path.substring(0, slash));
  }

  @Override
  public boolean equals(Object obj) {
    // Compares only the string, so a CvsFile equals a CvsPath with the same path.
    return obj instanceof CvsPath && ((CvsPath) obj).path.equals(path);
  }

  @Override
  public int hashCode() {
    return path.hashCode();
  }

  @Override
  public String toString() {
    return path;
  }
}
