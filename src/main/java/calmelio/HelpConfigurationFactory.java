package calmelio;

/**
 * Registered under "HelpConfiguration". It returns a new HelpConfiguration on each call.
 */
final class HelpConfigurationFactory implements SettingsFactory {
  @Override
  public Persistable create() {
    // A fresh instance on every call, so no two settings share state.
    return new HelpConfiguration();
  }
}
