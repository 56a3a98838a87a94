/*
 * Creates UiSettings instances for the settings registry, passing each one the version-check flag,
 * current-version flag and action set it was constructed with.
 */
package calmelio;

final class UiSettingsFactory
  implements SettingsFactory
{
  final boolean versionCheck;
  final boolean currentVersion;
  final ActionSet actions;

  UiSettingsFactory(boolean needsVersionCheck, boolean currentVersion, ActionSet actions)
  {
    this.versionCheck = needsVersionCheck;
    this.currentVersion = currentVersion;
    this.actions        = actions;
  }

  @Override
  public Persistable create()
  {
    return new UiSettings(this.versionCheck, this.currentVersion, this.actions);
  }
}
