package calmelio;

import javax.swing.JMenuItem;
import javax.swing.KeyStroke;

/**
 * Deferred update of a menu item's input map with new and default keystrokes.
 */
class InputMapUpdater implements Runnable {

	InputMapUpdater(MenuItemBinder binder, JMenuItem jmenuitem, KeyStroke keystroke, KeyStroke otherStroke) {
		super();
		owner = binder;
		item = jmenuitem;
		stroke = keystroke;
		defaultStroke = otherStroke;
	}

	@Override
	public void run() {
		// Works on the WHEN_IN_FOCUSED_WINDOW input map, constant 2.
		owner.updateInputMap(item.getInputMap(2), stroke, defaultStroke);
	}

	final KeyStroke stroke;
	final KeyStroke defaultStroke;
	final JMenuItem item;
	final MenuItemBinder owner;

}
