package calmelio;

/**
 * Column whose comparison value is the action's name.
 */
class ActionNameColumn extends ComparisonDelegate {

	ActionNameColumn(ShortcutEditor editor, String s) {
		super(s);
		owner = editor;
	}

	protected String actionName(ActionRow row) {
		return row.getName();
	}

	@Override
	protected String valueOf(Object obj) {
		// Expects ActionRow values only.
		return actionName((ActionRow)obj);
	}

	final ShortcutEditor owner;

}
