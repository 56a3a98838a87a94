/*
 * Fills a Swing menu from a menu structure: resolved actions become items, custom ids go to
 * CustomItems, and sub menus are built recursively and added only when not empty. Separators are
 * only remembered and emitted just before the next added entry, so none appears first, last or
 * twice in a row.
 */
package calmelio;

import javax.swing.JMenu;
import javax.swing.JMenuItem;

class MenuBuilder extends MenuVisitor {

	MenuBuilder(MenuStructure structure, JMenu jmenu, ToolActions actions, boolean ispopup, PanelContext context, CustomItems customItems) {
		super();
		owner = structure;
		menu = jmenu;
		resolver = actions;
		popup = ispopup;
		tracker = context;
		listener = customItems;
	}

	@Override
	public void visitSeparator() {
		separatorPending = (menu.getItemCount() > 0);
	}

	@Override
	public void visitAction(ActionKey key) {
		ToolAction action = resolver.resolve(key);
		if (action == null) return;
		// In popups, actions not marked as shown are left out.
		if (popup && !action.isShown()) return;
		addSeparatorIfNeeded();
		JMenuItem jmenuitem = MenuItems.createMenuItem(action);
		menu.add(jmenuitem);
		// Each created item is registered with the panel context, which buildMenu finishes after
		// the visit.
		tracker.track(jmenuitem);
	}

	@Override
	public void visitCustom(String customId) {
		addSeparatorIfNeeded();
		listener.add(customId, menu);
	}

	@Override
	public void visitMenu(MenuStructure submenu) {
		JMenu jmenu = submenu.createMenu(resolver, listener);
		// A sub menu that built nothing is skipped, and no pending separator is emitted for it.
		if (jmenu == null) return;
		addSeparatorIfNeeded();
		menu.add(jmenu);
		tracker.track(jmenu);
	}

	private void addSeparatorIfNeeded() {
		if (!separatorPending) return;
		menu.addSeparator();
		separatorPending = false;
	}

	private boolean separatorPending;
	final JMenu menu;
	final ToolActions resolver;
	final boolean popup;
	final PanelContext tracker;
	final CustomItems listener;
	final MenuStructure owner;

}
