/*
 * Table column whose text for each row is the ActionRow's name; getText casts, so only ActionRow
 * values may be passed.
 */
package calmelio;

class ActionNameColumn extends ComparingRenderer {

	ActionNameColumn(ShortcutEditor editor, String s) {
		super(s);
		owner = editor;
	}

	protected String actionName(ActionRow row) {
		return row.getName();
	}

	@Override
	protected String getText(Object obj) {
		return actionName((ActionRow)obj);
	}

	final ShortcutEditor owner;

}
