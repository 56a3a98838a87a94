package calmelio;

import java.io.File;

/**
 * The folder in the user's home that holds the settings files. It is created by the first
 * {@link SettingsXml#write}; until then every file reads as missing, which gives defaults.
 */
public final class SettingsDirectory {
  /**
   * Resolved once when the class loads; later changes to user.home are not seen.
   */
  private static final File DIRECTORY = new File(System.getProperty("user.home"), ".calmelio");

  private SettingsDirectory() {
  }

  /**
   * Returns the settings file called name, which need not exist.
   */
  public static File getFile(String name) {
    return new File(DIRECTORY, name);
  }
}
