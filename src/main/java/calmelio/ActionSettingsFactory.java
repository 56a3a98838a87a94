/*
 * Creates an empty GlobalSettings for the registry's ActionSettings name.
 */
package calmelio;

final class ActionSettingsFactory implements SettingsFactory {

  @Override
  public Persistable create() {
    return new GlobalSettings();
  }

}
