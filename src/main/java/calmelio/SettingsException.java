package calmelio;

/**
 * Stored settings do not fit the registered types: an unknown element, a value that cannot be
 * converted, or an object of an unexpected class.
 */
public class SettingsException extends Exception {
  /**
   * For stored values that do not fit; a malformed or unreadable file gives
   * SettingsFormatException instead.
   */
  public SettingsException(String message) {
    super(message);
  }

  public SettingsException(String message, Throwable cause) {
    super(message, cause);
  }
}
