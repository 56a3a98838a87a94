/*
 * Creates an empty ConnectionSettings for the registry's ConnectionSettings name.
 */
package calmelio;

final class ConnectionSettingsFactory implements SettingsFactory {

  @Override
  public Persistable create() {
    return new ConnectionSettings();
  }

}
