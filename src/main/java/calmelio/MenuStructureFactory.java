/*
 * Supplies a blank MenuStructure for the "MenuStructure" settings type, to be filled by read.
 */
package calmelio;

final class MenuStructureFactory implements SessionFactory {

	@Override
	public Persistable create() {
		return new MenuStructure();
	}

}
