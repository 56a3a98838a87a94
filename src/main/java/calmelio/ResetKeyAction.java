/*
 * Entry command that resets the actions of a shortcut entry through ShortcutEditor.reset.
 */
package calmelio;

class ResetKeyAction extends EntryAction {

	ResetKeyAction(ShortcutEditor editor, ShortcutEntry entry) {
		super(entry);
		owner = editor;
	}

	protected boolean isResettable(ShortcutEntry entry) {
		// Enabled only while the entry has a keystroke and the editor deems its actions
		// resettable.
		return ShortcutEditor.isResettable(entry.getActions()) &&
				entry.getKeyStroke() != null;
	}
	protected void reset(ShortcutEntry entry) {
		ShortcutEditor.reset(owner, entry.getActions());
	}

	@Override
	protected void perform(CommandEntry entry) {
		reset((ShortcutEntry)entry);
	}

	@Override
	protected boolean canPerform(CommandEntry entry) {
		return isResettable((ShortcutEntry)entry);
	}

	final ShortcutEditor owner;

}
