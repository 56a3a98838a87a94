/*
 * Ordered, named list of menu items (actions, separators, sub menus, custom items) that can be
 * written to and read from settings, turned into a Swing menu or popup, bound to a toolbar,
 * searched and pruned. Building, binding, searching and pruning all go through visit, which hands
 * each item to a MenuVisitor in list order. The items list is package-visible so helper visitors
 * and copyItems work on it directly.
 */
package calmelio;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import javax.swing.JMenu;
import javax.swing.JPopupMenu;

/** Collection of menu items. */
public final class MenuStructure implements Persistable {

	// Serial related ...............................................................................

	public static void registerTypes(final SettingsRegistry registry) {
		// Maps the type names used in settings to classes and to factories that make blank
		// instances to be filled by read.
		registry.register("MenuStructure", MenuStructure.class, new MenuStructureFactory());
		registry.register("Separator", SeparatorItem.class, new SeparatorFactory());
		registry.register("Action", ActionMenuItem.class, new ActionItemFactory());
		registry.register("SubMenu", MenuNode.class, new SubMenuFactory());
		registry.register("CustomItem", CustomMenuItem.class, new CustomItemFactory());
	}

	public static void copyItems(final MenuStructure target, final MenuStructure source) {
		// target ends up holding the same item objects as source, not copies, so both menus share
		// them afterwards.
		target.items.clear();
		target.items.addAll(source.items);
	}

	/**
	 * Used by the settings factory; name stays null until read fills it.
	 */
	MenuStructure() {
	}

	// Construction ..................................................................................

	public MenuStructure(final String s) {
		Assert.checkNotNull((Object)s);
		name = s;
	}

	// Properties .....................................................................................

	public String getName() {
		return name;
	}

	public int size() {
		return items.size();
	}

	// Actions ........................................................................................

	public MenuStructure addAction(final ActionKey key) {
		// Appends; the index forms insert before the given position, from 0 up to size.
		return addAction(items.size(), key);
	}

	public MenuStructure addAction(final int index, final ActionKey key) {
		Assert.checkNotNull(key);
		insertItem(index, new ActionMenuItem(key));
		return this;
	}

	public MenuStructure addSeparator() {
		return addSeparator(items.size());
	}

	public MenuStructure addSeparator(final int index) {
		insertItem(index, new SeparatorItem());
		return this;
	}

	public void addSubMenu(final MenuStructure submenu) {
		addSubMenu(items.size(), submenu);
	}

	public void addSubMenu(final int index, final MenuStructure submenu) {
		Assert.checkNotNull(submenu);
		insertItem(index, new MenuNode(submenu));
	}

	public void addCustomItem(final String spec) {
		// Only the normalized spec is checked for null; the spec is stored as given and always
		// appended.
		Assert.checkNotNull((Object)IconUtils.normalize(spec));
		insertItem(items.size(), new CustomMenuItem(spec));
	}

	public JMenu createMenu(ToolActions actions, CustomItems customItems) {
		return buildMenu(actions, customItems, false);
	}

	public JPopupMenu createPopupMenu(ToolActions actions, CustomItems customItems) {
		JMenu menu = buildMenu(actions, customItems, true);
		// Returns null when nothing was built.
		return (menu != null) ? menu.getPopupMenu() : null;
	}

	public void bind(AppToolBar toolBar, ToolActions actions) {
		visit(new ActionBinder(this, toolBar, actions));
	}

	public void visit(MenuVisitor visitor) {
		// Each item dispatches itself to the visitor through visitItem.
		for (Iterator iterator = items.iterator(); iterator.hasNext(); visitor.visitItem((MenuItem)iterator.next()));
	}

	public ActionKey findAction(Set set) {
		ActionFinder finder = new ActionFinder(this, set);
		visit(finder);
		// Null when no action outside the set was found.
		return finder.found;
	}

	public void update() {
		// Sub menus are pruned first so ones left empty count as empty here; removal waits until
		// after the visit so the list is not changed while it is iterated.
		visit(new SubMenuRefresher(this));
		EmptyMenuRemover remover = new EmptyMenuRemover(this);
		visit(remover);
		remover.removeCollected();
	}

	public MenuItem getItem(final int index) {
		// Past the end it returns MenuItem.END rather than failing; indexOfItem maps END back to
		// size, e.g. with 3 items getItem(5) gives END and indexOfItem(END) gives 3.
		return (index < items.size()) ? (MenuItem)items.get(index) : MenuItem.END;
	}

	public int removeItem(final MenuItem item) {
		Assert.checkNotNull(item);
		int index = items.indexOf(item);
		// Fails for an item not in the list; returns the index the item held before removal.
		Assert.checkArgument(index >= 0);
		items.remove(item);
		return index;
	}

	public void clear() {
		items.clear();
	}

	// File related .................................................................................

	@Override
	public void write(final SettingsWriter writer) throws SettingsException {
		writer.writeString("name", name);
		writer.writeList("items", items);
	}

	@Override
	public void read(final SettingsReader reader) throws SettingsException {
		name = reader.readString("name", (String)null);
		// A missing name fails the read instead of leaving a nameless menu.
		if (name == null) throw new SettingsException("name expected");
		reader.readList("items", items);
	}

	void insertItem(final int index, final MenuItem item) {
		// The index may equal size to append, e.g. with 3 items 0 to 3 pass and 4 fails.
		Assert.checkArgument(index >= 0 && index <= items.size());
		items.add(index, item);
	}

	int indexOfItem(MenuItem item) {
		return (item != MenuItem.END) ? items.indexOf(item) : items.size();
	}

	private JMenu buildMenu(ToolActions actions, CustomItems customItems, boolean ispopup) {
		PanelContext context = PanelContext.create();
		JMenu menu = new JMenu(name);
		visit(new MenuBuilder(this, menu, actions, ispopup, context, customItems));
		// An empty menu yields null without finishing the context, so callers can drop it.
		if (menu.getItemCount() == 0) return null;
		context.finish();
		return menu;
	}

	final List items = new ArrayList();
	private String name;

}
