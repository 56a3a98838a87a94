/*
 * Deferred task that has a menu item binder update the item's input map with two keystrokes
 * captured when the task is made.
 */
package calmelio;

import javax.swing.JComponent;
import javax.swing.JMenuItem;
import javax.swing.KeyStroke;

class InputMapUpdater implements Runnable {

	InputMapUpdater(MenuItemBinder binder, JMenuItem menuItem, KeyStroke newStroke, KeyStroke otherStroke) {
		super();
		owner = binder;
		item = menuItem;
		stroke = newStroke;
		defaultStroke = otherStroke;
	}

	@Override
	public void run() {
		// Works on the WHEN_IN_FOCUSED_WINDOW input map.
		owner.updateInputMap(item.getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW), stroke, defaultStroke);
	}

	final KeyStroke stroke;
	final KeyStroke defaultStroke;
	final JMenuItem item;
	final MenuItemBinder owner;

}
