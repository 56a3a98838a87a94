/*
 * Marks items of one menu for dropping: separators at the start or right after another separator,
 * a separator followed by no content, and nodes of empty sub menus. valid is true while no content
 * has been seen since the start or the last separator. Call removeCollected only after the full
 * visit, since a trailing separator is known only once the walk ends.
 */
package calmelio;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/** Collects separators and empty sub menus that can be dropped. */
final class EmptyMenuRemover extends MenuVisitor {

	EmptyMenuRemover(MenuStructure menu) {
		super();
		owner = menu;
		valid = true;
		collected = new ArrayList();
	}

	@Override
	public void visitAction(ActionKey key) {
		valid = false;
		pending = null;
	}

	@Override
	public void visitSeparator() {
		MenuItem item = currentItem();
		if (valid)
			collected.add(item);
		else
			pending = item;
		valid = true;
	}

	@Override
	public void visitMenu(MenuStructure menu) {
		if (menu.size() > 0) {
			valid = false;
			pending = null;
		} else
		for (Iterator iterator = owner.items.iterator(); iterator.hasNext();) {
			MenuItem item = (MenuItem)iterator.next();
			if (item instanceof MenuNode && ((MenuNode)item).getMenu() == menu) collected.add(item);
		}
	}

	@Override
	public void visitCustom(String s) {
		valid = false;
		pending = null;
	}

	public void removeCollected() {
		owner.items.removeAll(collected);
		if (pending != null) owner.items.remove(pending);
	}

	private final List collected;
	private boolean valid;
	private MenuItem pending;
	final MenuStructure owner;

}
