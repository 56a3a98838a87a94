/*
 * Creates an empty StartupSettings for the registry's TipOfTheDaySettings name.
 */
package calmelio;

final class TipOfTheDaySettingsFactory implements SettingsFactory {

  @Override
  public Persistable create() {
    return new StartupSettings();
  }

}
