package calmelio;

/**
 * Accepts or rejects a local file status.
 */
public interface FileStatePredicate {
  /**
   * Returns true to keep the status.
   */
  boolean accept(FileStatus status);
}
