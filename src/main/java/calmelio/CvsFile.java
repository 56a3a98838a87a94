package calmelio;

/**
 * A file of a CVS command's working set, as a slash separated path relative to the command's
 * base directory.
 */
public class CvsFile {
  private final String path;

  public CvsFile(String path) {
    this.path = (String) Assert.notNull(path);
  }

  /** The path relative to the base directory, e.g. "src/Main.java". */
  public String getPath() {
    return path;
  }

  /** The last segment of the path. */
  public String getName() {
    return path.substring(path.lastIndexOf('/') + 1);
  }

  @Override
  public boolean equals(Object obj) {
    return obj instanceof CvsFile && ((CvsFile) obj).path.equals(path);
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
