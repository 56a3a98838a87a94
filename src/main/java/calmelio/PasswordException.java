package calmelio;

/**
 * A password could not be had: none is stored and the user gave none.
 */
public class PasswordException extends Exception {
  public PasswordException(String message) {
    super(message);
  }
}
