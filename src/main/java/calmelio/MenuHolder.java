/*
 * Wraps a non-null menu structure as one top-level entry of a menu bar definition and forwards
 * menu creation to it.
 */
package calmelio;

import javax.swing.JMenu;

public final class MenuHolder {

	public MenuHolder(MenuStructure structure) {
		menu = Assert.checkNotNull(structure);
	}

	public MenuStructure getMenu() {
		return menu;
	}

	public JMenu createMenu(ToolActions actions, CustomItems customItems) {
		return menu.createMenu(actions, customItems);
	}

	private final MenuStructure menu;

}
