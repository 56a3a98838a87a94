/*
 * List rows of the action list type, where each entry's value is the ActionRow's name; valueOf
 * casts, so entries must be ActionRows.
 */
package calmelio;

class ActionRowFactory extends ListRowBase {

	ActionRowFactory(ShortcutEditor editor, RowSource source) {
		super(source);
		owner = editor;
	}

	@Override
	protected ListType getListType() {
		return ListTypes.ACTION;
	}

	protected String actionName(ActionRow row) {
		return row.getName();
	}

	@Override
	protected String valueOf(Object obj) {
		return actionName((ActionRow)obj);
	}

	final ShortcutEditor owner;

}
