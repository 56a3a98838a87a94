/*
 * A preferences page for the commit reminder flag and the number of log messages to remember.
 * loadSettings copies a CommitSettings into the check box and spinner, and saveSettings copies
 * them back.
 */
package calmelio;

import javax.swing.JComponent;

/**
 * Settings used for reminding to enter a commit message.
 */
public final class ReminderSettingsPanel implements Page {

	private final CheckBox reminderOption = new CheckBox(CommitStrings.remindLogMessageOption());
	/**
	 * The spinner range of 10 to 50 matches the bounds CommitSettings applies to the same value.
	 */
	private final NumberSpinner maxMessagesField
		= NumberSpinner.create(
				CommitStrings.rememberUpToLabel(),
				CommitStrings.enteredLogMessagesLabel(),
				10, 50);

	@Override
	public JComponent getComponent() {
		// Each call builds and binds a new component around the same two fields.
		PanelContext	ctxt = PanelContext.create();
		reminderOption.bind(ctxt);
		maxMessagesField.bind(ctxt);
		ctxt.finish();
		final FormBuilder builder = new FormBuilder();
		builder.addColumn();
		builder.addColumnGap();
		builder.addGrowColumn();
		builder.addEditor(reminderOption, builder.addRow(), 0);
		builder.addRowGap();
		builder.addEditor(maxMessagesField, builder.addRow(), 0);
		return builder.build();
	}

	@Override
	public String getTitle() {
		return PreferencesTexts.getCommitLabel();
	}

	public void loadSettings(CommitSettings commitSettings) {
		reminderOption.setSelected(commitSettings.getRemindToEnterCommitMessage());
		maxMessagesField.setValue(
				commitSettings.getMaxCommitMessagesToRemember());
	}

	public void saveSettings(CommitSettings commitSettings) throws ValidationException {
		// A typed number out of range is refused before anything is stored.
		maxMessagesField.commit();
		// When commit throws, the reminder flag is not written either, because it is stored only
		// after the count passes.
		commitSettings.setRemindToEnterCommitMessage(
				reminderOption.isSelected());
		commitSettings.setMaxCommitMessagesToRemember(
				maxMessagesField.getValue());
	}
}
