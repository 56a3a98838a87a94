package calmelio;

/**
 * The external command that opens a local directory (file manager), stored in settings.xml under
 * "directoryCommand". The directory is passed to the command as its last argument.
 */
public final class DirectoryCommandSettings implements Persistable {
  private String openCommand;

  /**
   * Element names of this class in settings.xml.
   */
  public static SettingsRegistry types() {
    // The factory makes an empty instance, which read then fills from the stored element.
    SettingsRegistry registry = new SettingsRegistry();
    registry.register("DirectoryCommandSettings", DirectoryCommandSettings.class, new SettingsFactory() {
      @Override
      public Persistable create() {
        return new DirectoryCommandSettings();
      }
    });
    return registry;
  }

  /**
   * Returns the command that opens a directory, or null when none is configured.
   */
  public String getOpenCommand() {
    return openCommand;
  }

  /**
   * Fills in the platform's own file manager when no command is configured: Explorer on Windows,
   * "open" (Finder) on the Mac and "xdg-open" on Linux. Other systems keep no command.
   */
  public void ensureDefaults() {
    // A command of only spaces counts as not configured and is replaced.
    if (openCommand != null && openCommand.trim().length() > 0) {
      return;
    }
    if (Platform.isWindows()) {
      openCommand = "explorer";
    } else if (Platform.isMac()) {
      openCommand = "open";
    } else if (Platform.isLinux()) {
      openCommand = "xdg-open";
    } else {
      // On other systems even a blank command becomes null, so callers see no command.
      openCommand = null;
    }
  }

  @Override
  public void write(SettingsWriter writer) throws SettingsException {
    writer.writeString("openCommand", openCommand);
  }

  @Override
  public void read(SettingsReader reader) throws SettingsException {
    // The current command is passed as the fallback when the stored value is missing.
    openCommand = reader.readString("openCommand", openCommand);
  }
}
