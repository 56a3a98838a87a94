/*
 * Runs update on each sub menu it meets, so pruning recurses down the menu tree.
 */
package calmelio;

class SubMenuRefresher extends MenuVisitor {

	SubMenuRefresher(MenuStructure structure) {
		super();
		menu = structure;
	}

	@Override
	public void visitMenu(MenuStructure submenu) {
		submenu.update();
	}

	final MenuStructure menu;

}
