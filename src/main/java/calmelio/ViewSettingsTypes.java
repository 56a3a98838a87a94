package calmelio;

/**
 * Element names of the project view states stored by {@link ProjectViewState} that no other
 * registry covers: the view toggles and the change set view. ("ActionSettings" is taken: settings.xml
 * stores GlobalSettings under it.)
 */
final class ViewSettingsTypes {
  private ViewSettingsTypes() {
  }

  public static SettingsRegistry types() {
    SettingsRegistry registry = new SettingsRegistry();
    // Not stored under the class name, because settings.xml already maps "ActionSettings" to
    // GlobalSettings. Renaming this element stops stored view states from being read.
    registry.register("ViewActionSettings", ActionSettings.class, new SettingsFactory() {
      @Override
      public Persistable create() {
        return new ActionSettings();
      }
    });
    registry.register("ChangeSets", ChangeSets.class, new SettingsFactory() {
      @Override
      public Persistable create() {
        return new ChangeSets();
      }
    });
    return registry;
  }
}
