/*
 * Column showing each ActionRow's current keystroke as text through KeyText.format; the cast
 * requires ActionRow values.
 */
package calmelio;

class ShortcutColumn extends ComparingRenderer {

	ShortcutColumn(ShortcutEditor editor, String s) {
		super(s);
		owner = editor;
	}

	protected String shortcutText(ActionRow row) {
		return KeyText.format(row.getStroke());
	}

	@Override
	protected String getText(Object obj) {
		return shortcutText((ActionRow)obj);
	}

	final ShortcutEditor owner;

}
