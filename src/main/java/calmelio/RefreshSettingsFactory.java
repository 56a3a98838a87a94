package calmelio;

/**
 * Registered under "RefreshSettings". It creates RefreshPreferences, a class of a different name.
 */
final class RefreshSettingsFactory implements SettingsFactory {

  @Override
  public Persistable create() {
    return new RefreshPreferences();
  }

}
