package calmelio;

/**
 * A settings file exists but is not well-formed XML, or cannot be read.
 */
public class SettingsFormatException extends Exception {
  /**
   * Unlike SettingsException, this is about the file itself, not the values in it.
   */
  public SettingsFormatException(String message, Throwable cause) {
    super(message, cause);
  }
}
