package calmelio;

/**
 * The contents of a comparison could not be loaded.
 */
public class LoadException extends RuntimeException {
  public LoadException(String message, Throwable cause) {
    super(message, cause);
  }
}
