package calmelio;

/**
 * Shows the directory the server is examining as commit progress.
 */
final class ExaminingProgress extends PrefixedMessageListener {
	public ExaminingProgress(LineListener messageWriter, ProgressDisplay operationMonitor) {
		super(messageWriter, operationMonitor, ": Examining ");
	}

	@Override
	protected void handleMessage(String message, ProgressDisplay operationMonitor) {
		// The message text is shown as "Committing <dir>" in the status line.
		operationMonitor.setStatusText(CommitStrings.committingMessage(message));
	}
}
