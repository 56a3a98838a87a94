/*
 * Supplies a blank MenuNode for the "SubMenu" settings type.
 */
package calmelio;

final class SubMenuFactory implements SessionFactory {

	@Override
	public Persistable create() {
		return new MenuNode();
	}

}
