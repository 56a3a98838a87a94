/*
 * Walks a menu and keeps the last action key not in the excluded set; found stays null if none
 * qualifies.
 */
package calmelio;

import java.util.Set;

final class ActionFinder extends MenuWalker {

	ActionFinder(MenuStructure menu, Set set) {
		super();
		owner = menu;
		excluded = set;
	}

	@Override
	public void visitAction(ActionKey key) {
		if (!excluded.contains(key)) found = key;
	}

	final Set excluded;
	ActionKey found;
	final MenuStructure owner;

}
