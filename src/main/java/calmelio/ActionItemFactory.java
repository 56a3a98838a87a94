/*
 * Supplies a blank ActionMenuItem for the "Action" type in the settings registry.
 */
package calmelio;

final class ActionItemFactory implements SessionFactory {

	@Override
	public Persistable create() {
		return new ActionMenuItem();
	}

}
