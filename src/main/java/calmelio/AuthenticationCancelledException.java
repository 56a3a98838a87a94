package calmelio;

/**
 * The user did not give the password or pass phrase a connection needs, so it was not opened.
 */
public class AuthenticationCancelledException extends ConnectionOpenException {
  public AuthenticationCancelledException() {
    // Always the same message; the user chose not to authenticate.
    super("Authentication cancelled.");
  }
}
