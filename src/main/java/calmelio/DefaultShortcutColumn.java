/*
 * Column that shows an action's default shortcut only where it differs from the current one.
 */
package calmelio;

import javax.swing.KeyStroke;

class DefaultShortcutColumn extends ComparingRenderer {

	DefaultShortcutColumn(ShortcutEditor editor, String s) {
		super(s);
		owner = editor;
	}

	protected String shortcutDisplay(ActionRow row) {
		KeyStroke current = row.getStroke();
		KeyStroke defaultStroke = (KeyStroke)row.getDefaults().get(row.getKey());
		// An empty cell marks a row whose shortcut is still its default.
		if (Compare.same(current, defaultStroke)) return null;
		if (defaultStroke == null) return "<none>";
		return KeyText.format(defaultStroke);
	}

	@Override
	protected String getText(Object obj) {
		return shortcutDisplay((ActionRow)obj);
	}

	final ShortcutEditor owner;

}
