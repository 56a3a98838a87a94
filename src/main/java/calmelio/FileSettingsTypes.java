package calmelio;

/**
 * Element names of the file table settings: its column selection (the default one in
 * {@link GeneralSettings} and each project's own in {@link ProjectViewState}) and its filter.
 */
final class FileSettingsTypes {
  private FileSettingsTypes() {
  }

  public static SettingsRegistry types() {
    // These names are the element names the settings are found under. Each factory makes a new,
    // empty object per call.
    SettingsRegistry registry = new SettingsRegistry();
    registry.register("TableUiSettings", TableUiSettings.class, new SettingsFactory() {
      @Override
      public Persistable create() {
        return new TableUiSettings();
      }
    });
    registry.register("FileTableFilterConfig", FileTableFilterConfig.class, new SettingsFactory() {
      @Override
      public Persistable create() {
        return new FileTableFilterConfig();
      }
    });
    return registry;
  }
}
