/*
 * Factory registered by HttpProxySettings.createDescriptor; each create call returns a new
 * HttpProxySettings with default values.
 */
package calmelio;

final class HttpProxySettingsFactory implements SettingsFactory {

  @Override
  public Persistable create() {
    return new HttpProxySettings();
  }

}
