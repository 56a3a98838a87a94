/*
 * Action group that also tracks a keystroke: the listener it registers on the keystroke model
 * copies each new stroke into keyStroke.
 */
package calmelio;

import javax.swing.KeyStroke;

final class ShortcutEntry extends ActionGroup {

	public ShortcutEntry(ActionModel model, KeyStrokeModel strokeModel) {
		super(model.getGroup());
		strokeModel.addListener(new ShortcutListener(this, strokeModel));
	}

	public KeyStroke getKeyStroke() {
		return keyStroke;
	}

	KeyStroke keyStroke;

}
