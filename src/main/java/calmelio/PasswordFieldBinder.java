package calmelio;

/**
 * Texts for the state of a password that is not shown.
 */
public final class PasswordFieldBinder {
  private PasswordFieldBinder() {
  }

  /** "(stored)" for a stored password, "(not stored)" otherwise. */
  public static String describeStatus(EncryptedPassword password) {
    // A null password counts as not stored.
    return password != null && password.isSet() ? Labels.translate("(stored)") : Labels.translate("(not stored)");
  }
}
