package calmelio;

/**
 * Registered under "ProjectSettings". It returns an empty CvsSettings for the reader to fill.
 */
final class ProjectSettingsFactory implements SettingsFactory {

  @Override
  public Persistable create() {
    return new CvsSettings();
  }
}
