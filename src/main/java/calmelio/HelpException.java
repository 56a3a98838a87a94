package calmelio;

/**
 * The help contents or a help page could not be read.
 */
public final class HelpException extends Exception {

  /**
   * cause may be null, as HelpLoader passes when a page is missing.
   */
  public HelpException(String message, Throwable cause) {
    super(message, cause);
  }
}
