/*
 * Edits the log message for a change set inside the commit dialog, with file name completion and a
 * history menu of earlier messages. setChangeSet must run before commitChangeSet. It stores the
 * CommitConfiguration, fills the history menu from the settings' previous messages and loads the
 * current log message. commitChangeSet later appends the entered text to that history. The
 * MessageEditor is shared with EditorWithHistory, which supplies the label and history button that
 * createComponent lays out around the editor's scroll pane.
 */
package calmelio;

import java.awt.Dimension;
import java.util.List;

import javax.swing.JComponent;
import javax.swing.JPopupMenu;

public final class ChangeSetPanel implements MessagePanel {
	private final MessageEditor messageEditor;
	private final EditorWithHistory historyPanel;
	private CommitConfiguration configuration;

	public static MessagePanelFactory createFactory(CommitConfiguration configuration) {
		return new ChangeSetPanelFactory(configuration);
	}

	public ChangeSetPanel(String title, FileCompletionSource filesSupplier) {
		super();

		messageEditor = new MessageEditor(title);
		messageEditor.setLineWrap(true);
		messageEditor.setWrapStyleWord(true);
		// The size goes on the scroll pane, so word-wrapped text scrolls inside a 300 by 120 box.
		UiUtil.setPreferredSize(messageEditor.getScrollPane(), new Dimension(300, 120));
		FileNameCompletion.install(
				messageEditor.getTextArea(),
				filesSupplier);
		// Built only after the editor is configured. Enabling and registration go through this
		// wrapper rather than the editor itself.
		historyPanel = new EditorWithHistory(messageEditor, false, "History");
	}

	@Override
	public String getMessage() {
		return messageEditor.getText();
	}

	@Override
	public void setMessage(String message) {
		messageEditor.setText(message);
	}
	
	@Override
	public void register(PanelContext ctxt) {
		historyPanel.register(ctxt);
	}
	
	@Override
	public JComponent getFocusComponent() {
		return messageEditor.getTextArea();
	}

	@Override
	public void setEnabled(boolean enabled) {
		historyPanel.setEnabled(enabled);
	}

	@Override
	public void validate() throws ValidationException {
		// The InputValidator check runs first, so its error is reported before the missing-message
		// error below.
		validateMessage();
		if (getMessage() == null) {
			throw new ValidationException(messageEditor, "Please enter the message for the new Change Set.");
		}
	}

	@Override
	public JComponent createComponent() {
		FormBuilder builder = new FormBuilder();
		builder.addGrowColumn();
		builder.addRelatedGapColumn();
		builder.addPreferredColumn();
		builder.addRow();
		builder.addRowGap();
		builder.addGrowRow();
		// Rows are 0 for the label and history button, 1 a gap and 2 a growing row, where the
		// editor's scroll pane spans all three columns.
		builder.placeAligned(historyPanel.getLabel(), 0, 0, 1, 1, true, true, true, false);
		builder.place(historyPanel.getHistoryButton(), 0, 2);
		builder.placeSpanning(historyPanel.getEditor().getScrollPane(), 2, 0, 1, 3);
		return builder.build();
	}

	public boolean isMessageEmpty() {
		return getMessage() == null;
	}
	
	public void validateMessage() throws ValidationException {
		InputValidator.validateText(messageEditor);
	}
	
	public void commitChangeSet() {
		// Fails unless setChangeSet has stored a configuration first.
		Assert.notNull(configuration);
		final CompareSettings s = configuration.getSettings();
		final CommitSettings settings = configuration.getOptions();
		// The remembered-message limit comes from the CommitSettings, which keeps it between 10
		// and 50.
		s.addLogMessage(getMessage(), settings.getMaxCommitMessagesToRemember());
	}

	public void setChangeSet(CommitConfiguration configuration) {
		this.configuration = Assert.notNull(configuration);
		final CompareSettings settings = configuration.getSettings();
		historyPanel.setHistoryMenu(
				buildHistoryMenu(settings.getPreviousLogMessages()));
		messageEditor.setText(settings.getLogMessage());
	}

	private static JPopupMenu buildHistoryMenu(List<String> messages) {
		// An empty history yields no menu at all. A list that holds only nulls yields an empty,
		// non-null menu.
		if (messages.isEmpty()) {
			return null;
		}
		final JPopupMenu menu = new JPopupMenu();
		for (final String message : messages) {
			if (message != null) {
				menu.add(ButtonFactory.createMenuItem(
						new RecentMessageItem(message)));
			}
		}
		return menu;
	}
}
