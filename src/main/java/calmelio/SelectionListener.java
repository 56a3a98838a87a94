/*
 * Refreshes the shortcut editor once a selection change settles.
 */
package calmelio;

import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

class SelectionListener implements ListSelectionListener {

	SelectionListener(ShortcutEditor editor) {
		super();
		owner = editor;
	}

	@Override
	public void valueChanged(ListSelectionEvent e) {
		// Intermediate events sent while the selection is still being adjusted are ignored.
		if (e.getValueIsAdjusting()) return;
		owner.refreshSelection();
	}

	final ShortcutEditor owner;

}
