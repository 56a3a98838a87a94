package calmelio;

/**
 * Registered under "RemoteStateSettings". It creates RefreshSettings, which is not the
 * "RefreshSettings" element's class.
 */
final class RemoteStateSettingsFactory implements SettingsFactory {
  @Override
  public Persistable create() {
    return new RefreshSettings();
  }

}
