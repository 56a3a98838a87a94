/*
 * Creates an empty CommitSettings for the registry's CommitSettings name.
 */
package calmelio;

final class CommitSettingsFactory implements SettingsFactory {

  @Override
  public Persistable create() {
    return new CommitSettings();
  }

}
