/*
 * Group command that removes the keystroke from every ActionRow in an action group and then
 * refreshes the editor table.
 */
package calmelio;

import java.util.Iterator;

class ClearShortcutAction extends GroupAction {

	ClearShortcutAction(ShortcutEditor editor, ActionGroup group) {
		super(group);
		owner = editor;
	}

	protected boolean hasEntries(ActionGroup group) {
		return group.getActions().size() >= 1;
	}
	protected void clearShortcuts(ActionGroup group) {
		Iterator iterator = group.getActions().iterator();
		while (iterator.hasNext()) {
			ActionRow row = (ActionRow)iterator.next();
			row.setKeyStroke(null);
		}
		owner.table.refresh();
	}

	@Override
	protected void perform(CommandEntry entry) {
		clearShortcuts((ActionGroup)entry);
	}

	@Override
	protected boolean canPerform(CommandEntry entry) {
		// The command is enabled only when the group holds at least one action.
		return hasEntries((ActionGroup)entry);
	}

	final ShortcutEditor owner;

}
