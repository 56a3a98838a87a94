package calmelio;

/**
 * Element names of the window states kept in {@link WindowSettings}; each window's bounds are
 * stored as the "Bounds" element registered by StartupOptions.
 */
final class BaseSettingsTypes {
  private BaseSettingsTypes() {
  }

  /**
   * Each call builds a new registry that maps an element name to its class and to a factory making
   * an empty instance to read into.
   */
  public static SettingsRegistry types() {
    SettingsRegistry registry = new SettingsRegistry();
    registry.register("WindowState", WindowState.class, new SettingsFactory() {
      @Override
      public Persistable create() {
        return new WindowState();
      }
    });
    registry.register("HelpWindow", HelpWindow.class, new SettingsFactory() {
      @Override
      public Persistable create() {
        return new HelpWindow();
      }
    });
    return registry;
  }
}
