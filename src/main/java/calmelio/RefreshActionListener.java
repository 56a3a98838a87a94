/*
 * Action listener for the shortcut editor; the true argument makes the focus request temporary.
 */
package calmelio;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class RefreshActionListener implements ActionListener {

	RefreshActionListener(ShortcutEditor editor) {
		super();
		owner = editor;
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		// Moves the focus into the keystroke field.
		owner.keyStrokeField.requestFocus(true);
	}

	final ShortcutEditor owner;

}
