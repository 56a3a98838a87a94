/*
 * Turns each action key reported through the ListVisitor base into an ActionRow and appends it to
 * the given list, in visit order.
 */
package calmelio;

import java.util.List;
import java.util.Map;

class ActionCollector extends ListVisitor {

	ActionCollector(ShortcutEditor editor, ActionSource source, List rows, ActionLookup lookup, MenuBarDefinition menuBarDefinition, Map map) {
		super(source);
		owner = editor;
		list = rows;
		actionLookup = lookup;
		menuBar = menuBarDefinition;
		properties = map;
	}

	@Override
	protected void add(String group, ActionKey key) {
		// Every row gets the same lookup, menu bar and property map, plus the action's display
		// name and the group it was reported under.
		list.add(new ActionRow(actionLookup, menuBar, key, actionLookup.name(key), group, properties));
	}

	final List list;
	final ActionLookup actionLookup;
	final MenuBarDefinition menuBar;
	final Map properties;
	final ShortcutEditor owner;

}
