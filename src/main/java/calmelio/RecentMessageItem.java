/*
 * A menu item for one earlier log message. Its name shows line breaks as slashes and cuts text
 * over 40 characters to 40 plus an ellipsis. Choosing it puts the full message back into the
 * editor and marks the editor unmodified.
 */
package calmelio;

final class RecentMessageItem extends HistoryMenuAction {
	private final String message;
	
	RecentMessageItem(String message) {
		this.message = message;
		final String title = message.replace('\n', '/');
		// A 45-character message shows its first 40 characters plus three dots; a message of
		// exactly 40 characters is shown unchanged.
		setName((title.length() > 40)
				? (title.substring(0, 40) + "...") : title);
		setToolTip("");
	}
	
	@Override
	protected void perform(EditorWithHistory panel) {
		panel.getEditor().setText(message);
		panel.getEditor().setModified(false);
	}
}
