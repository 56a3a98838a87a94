/*
 * Creates an empty AddSettings for the registry's AddSettings name.
 */
package calmelio;

final class AddSettingsFactory implements SettingsFactory {

  @Override
  public Persistable create() {
    return new AddSettings();
  }

}
