package calmelio;

/**
 * Element names of the external tools stored in settings.xml: the editors of the editor list.
 */
final class ToolSettingsTypes {
  private ToolSettingsTypes() {
  }

  public static SettingsRegistry types() {
    SettingsRegistry registry = new SettingsRegistry();
    // This name is the element name in the stored settings, so stored editors are read back only
    // while it stays the same. Each element gets a new FileHandler.
    registry.register("ExternalEditor", FileHandler.class, new SettingsFactory() {
      @Override
      public Persistable create() {
        return new FileHandler();
      }
    });
    return registry;
  }
}
