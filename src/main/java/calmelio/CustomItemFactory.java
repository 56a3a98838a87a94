/*
 * Supplies a blank CustomMenuItem for the "CustomItem" type in the settings registry.
 */
package calmelio;

final class CustomItemFactory implements SessionFactory {

	@Override
	public Persistable create() {
		return new CustomMenuItem();
	}

}
