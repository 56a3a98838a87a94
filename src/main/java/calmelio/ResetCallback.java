/*
 * Defers a call to ShortcutEditor.resetEntry for the editor and entry captured at creation.
 */
package calmelio;

class ResetCallback implements Runnable {

	ResetCallback(ShortcutEditor editor, ShortcutEntry shortcutEntry) {
		super();
		owner = editor;
		entry = shortcutEntry;
	}

	@Override
	public void run() {
		ShortcutEditor.resetEntry(owner, entry);
	}

	final ShortcutEntry entry;
	final ShortcutEditor owner;

}
