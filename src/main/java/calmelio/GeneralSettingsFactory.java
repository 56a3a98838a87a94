/*
 * Creates an empty GeneralSettings for the registry's UISettings name.
 */
package calmelio;

final class GeneralSettingsFactory implements SettingsFactory {

  @Override
  public Persistable create() {
    return new GeneralSettings();
  }

}
