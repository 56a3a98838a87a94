/*
 * Holds the commit-message reminder flag and the number of log messages to remember. Both are
 * stored through the Persistable write and read pair under fixed keys.
 */
package calmelio;

/**
 * Settings for the log message reminder of the commit dialog.
 */
public final class CommitSettings implements Persistable {
	private boolean remindToEnterCommitMessage;
	/**
	 * The default is 10. The setter passes values through MathUtil.clamp with bounds 10 and 50,
	 * the same range the spinner in ReminderSettingsPanel offers.
	 */
	private int maxCommitMessagesToRemember = 10;
	
	public boolean getRemindToEnterCommitMessage() {
		return remindToEnterCommitMessage;
	}
	
	public void setRemindToEnterCommitMessage(boolean on) {
		remindToEnterCommitMessage = on;
	}

	public int getMaxCommitMessagesToRemember() {
		return maxCommitMessagesToRemember;
	}

	public void setMaxCommitMessagesToRemember(int n) {
		maxCommitMessagesToRemember = MathUtil.clamp(
				10, n, 50);
	}

	@Override
	public void write(SettingsWriter writer) {
		writer.writeBoolean(
				"remindToEnterCommitMessage",
				remindToEnterCommitMessage);
		writer.writeInt(
				"maxCommitMessagesToRemember",
				maxCommitMessagesToRemember);
	}

	@Override
	public void read(SettingsReader reader) throws SettingsException {
		// Missing keys fall back to the current values. Reading through the setters clamps a
		// stored count as well.
		setRemindToEnterCommitMessage(
				reader.readBoolean("remindToEnterCommitMessage",
						remindToEnterCommitMessage));
		setMaxCommitMessagesToRemember(
				reader.readInt("maxCommitMessagesToRemember",
						maxCommitMessagesToRemember));
	}
}
