/*
 * Group command that gives every ActionRow in a group back its default keystroke from the row's
 * defaults map, then refreshes the editor table.
 */
package calmelio;

import java.util.Iterator;

import javax.swing.KeyStroke;

class ResetShortcutAction extends GroupAction {

	ResetShortcutAction(ShortcutEditor editor, ActionGroup group) {
		super(group);
		owner = editor;
	}

	protected boolean hasEntries(ActionGroup group) {
		return group.getActions().size() >= 1;
	}
	protected void resetShortcuts(ActionGroup group) {
		Iterator iterator = group.getActions().iterator();
		while (iterator.hasNext()) {
			ActionRow row = (ActionRow)iterator.next();
			ActionKey key = row.getKey();
			// An action with no entry in the defaults map gets null, meaning no keystroke.
			row.setKeyStroke((KeyStroke)row.getDefaults().get(key));
		}
		owner.table.refresh();
	}

	@Override
	protected void perform(CommandEntry entry) {
		resetShortcuts((ActionGroup)entry);
	}

	@Override
	protected boolean canPerform(CommandEntry entry) {
		// The command is enabled when the group has at least one action.
		return hasEntries((ActionGroup)entry);
	}

	final ShortcutEditor owner;

}
