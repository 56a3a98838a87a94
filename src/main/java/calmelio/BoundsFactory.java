/*
 * Creates an empty BoundsSettings for the registry's Bounds name.
 */
package calmelio;

final class BoundsFactory implements SettingsFactory {

  @Override
  public Persistable create() {
    return new BoundsSettings();
  }

}
