/*
 * Creates an empty UserManagerSettings for the registry's UserManagerSettings name.
 */
package calmelio;

final class UserManagerSettingsFactory implements SettingsFactory {

  @Override
  public Persistable create() {
    return new UserManagerSettings();
  }

}
