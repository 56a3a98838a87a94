/*
 * Creates an empty StartupOptions for the registry's GlobalSettings name.
 */
package calmelio;

final class GlobalSettingsFactory implements SettingsFactory {
  @Override
  public Persistable create() {
    return new StartupOptions();
  }
}
