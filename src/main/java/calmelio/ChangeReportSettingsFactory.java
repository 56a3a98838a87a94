/*
 * Creates an empty ChangeReportSettings for the registry's ChangeReportSettings name.
 */
package calmelio;

final class ChangeReportSettingsFactory implements SettingsFactory {

  @Override
  public Persistable create() {
    return new ChangeReportSettings();
  }

}
