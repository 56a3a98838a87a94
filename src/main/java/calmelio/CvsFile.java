package calmelio;

/**
 * A file of a CVS command's working set, as a slash separated path relative to the command's
 * base directory.
 */
public class CvsFile extends CvsPath {
  public CvsFile(String path) {
    // Adds no state; it equals any CvsPath with the same string.
    super(path);
  }
}
