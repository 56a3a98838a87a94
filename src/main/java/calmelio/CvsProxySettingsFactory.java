/*
 * Creates an empty ProxySettings for the registry's CvsProxySettings name.
 */
package calmelio;

final class CvsProxySettingsFactory implements SettingsFactory {

  @Override
  public Persistable create() {
    return new ProxySettings();
  }
}
