package calmelio;

/**
 * Thrown when a walk over working-copy entries cannot go on, e.g. a directory is no CVS
 * working directory.
 */
public class WalkException extends Exception {
  public WalkException(String message) {
    // Only a message is kept; there is no cause.
    super(message);
  }
}
