package calmelio;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.KeyStroke;

/** Menu declaration. */
public final class MenuBarDefinition {

	// Construction ...................................................................................

	public MenuBarDefinition(final String s) {
		super();
		name = s;
	}

	// Properties .....................................................................................

	public String getName() {
		return name;
	}

	// Actions ........................................................................................

	public void visit(MenuVisitor visitor) {
		// Visits only the top-level menus, in bar order.
		for (Iterator iterator = items.iterator(); iterator.hasNext();) {
			MenuStructure menu = ((MenuHolder)iterator.next()).getMenu();
			// Holders never contain null, so a failure here means broken state.
			Assert.checkNotNull(menu);
			visitor.visitMenu(menu);
		}
	}

	public void add(final MenuStructure menu) {
		// Appending is inserting at the end.
		insert(items.size(), menu);
	}

	/**
	 * The list's add throws for an index outside 0 to size.
	 */
	public void insert(final int index, final MenuStructure menu) {
		Assert.checkNotNull(menu);
		items.add(index, new MenuHolder(menu));
	}

	public JMenuBar createMenuBar(ToolActions actions, CustomItems customItems) {
		JMenuBar menubar = new JMenuBar();
		PanelContext context = PanelContext.create();
		for (Iterator iterator = items.iterator(); iterator.hasNext();) {
			JMenu menu = ((MenuHolder)iterator.next()).createMenu(actions, customItems);
			// Menus that build to nothing are left off the bar.
			if (menu == null) continue;
			menubar.add(menu);
			context.add(menu);
		}
		// Finished once after all menus are tracked.
		context.finish();
		return menubar;
	}

	/**
	 * Prunes each menu first, then drops menus left with no items; the iterator's remove keeps the
	 * loop valid.
	 */
	public void removeEmpty() {
		for (Iterator iterator = items.iterator(); iterator.hasNext();) {
			MenuStructure menu = ((MenuHolder)iterator.next()).getMenu();
			menu.update();
			if (menu.size() == 0) iterator.remove();
		}
	}

	/**
	 * Makes {@link #createMenuBar(ActionKey, KeyStroke)} give the accelerators to the actions of the
	 * source.
	 */
	public void setAcceleratorSource(final ActionSource source) {
		acceleratorSource = source;
	}

	/**
	 * Gives the menu items of the action the accelerator (null: none) in the menu bars of this
	 * definition, the open ones too; the source keeps it in the settings.
	 */
	public void createMenuBar(final ActionKey key, final KeyStroke stroke) {
		Assert.checkNotNull(acceleratorSource);
		acceleratorSource.setAccelerator(key, stroke);
	}

	/** Takes the accelerators; null until {@link #setAcceleratorSource} is called. */
	private ActionSource acceleratorSource;

	private final List items = new ArrayList();

	private final String name;

}
