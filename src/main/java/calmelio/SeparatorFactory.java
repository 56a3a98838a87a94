/*
 * Supplies a blank SeparatorItem for the "Separator" settings type.
 */
package calmelio;

final class SeparatorFactory implements SessionFactory {

	@Override
	public Persistable create() {
		return new SeparatorItem();
	}

}
