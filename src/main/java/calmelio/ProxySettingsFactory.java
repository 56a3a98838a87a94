package calmelio;

/**
 * Registered under "ProxySettings" with no class. It creates a new ProxySettings on each call.
 */
final class ProxySettingsFactory implements SettingsFactory {

  @Override
  public Persistable create() {
    return new ProxySettings();
  }

}
