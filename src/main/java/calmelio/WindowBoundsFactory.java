/*
 * Creates an empty WindowSettings for the registry's WindowBounds name.
 */
package calmelio;

final class WindowBoundsFactory implements SettingsFactory {

  @Override
  public Persistable create() {
    return new WindowSettings();
  }

}
