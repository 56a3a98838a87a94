package calmelio;

/**
 * Registered under "UISettings". It creates GeneralSettings, the type of
 * StartupOptions.uiSettings.
 */
final class UiSettingsFactory2 implements SettingsFactory {

  @Override
  public Persistable create() {
    return new GeneralSettings();
  }

}
