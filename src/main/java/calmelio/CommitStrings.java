/*
 * Supplies the fixed English texts of the commit, smart commit, reminder and reset dialogs as
 * static methods. Most return literals. The button labels go through TextUtil.toDialogActionName
 * and the committing text through TextUtil.toProgressMessage.
 */
package calmelio;

import java.text.MessageFormat;

public final class CommitStrings {
    public static String advancedOptionsTitle() { return "Advanced Options"; }

    public static String standardOptionsTitle() { return "Standard Options"; }

	public static String noServerModuleHint() {
		return "Don't run the module program on the CVS-server";
	}

    public static String forceCommitHint() {
		return "Force commit even if there are no changes";
	}

    public static String recurseSubdirsLabel() {
		return "Recurse into subdirectories";
	}

    public static String logMessageTitle() { return "Log Message"; }

	public static String smartCommitTitle() {
		return "Smart Commit";
	}

	public static String commitLocalChangesDescription() {
		return "Commit local changes to repository.";
	}
	
	public static String commitButtonLabel() {
		// Goes through commitActionTitle to commitLabel, so changing commitLabel renames the
		// command, its action title and this button together.
		return TextUtil.toDialogActionName(commitActionTitle());
	}
	
	public static String commitActionTitle() {
		return commitLabel();
	}

	public static String commitLabel() {
		return "Commit";
	}

	public static String continueLabel() {
		return "Continue";
	}

	public static String smartCommitLabel() {
		// Built from smartCommitName, so the button and the command name stay in step.
		return TextUtil.toDialogActionName(smartCommitName());
	}
	
	public static String smartCommitName() {
		return "Smart Commit";
	}

	public static String smartCommitDescription() {
		return "Add, remove and commit selected files at once.";
	}

	public static String committingMessage(String directory) {
		// The directory is a MessageFormat argument rather than part of the pattern, so quotes or
		// braces in it are inserted literally. For example, src/ui gives Committing src/ui before
		// TextUtil.toProgressMessage is applied.
		return TextUtil.toProgressMessage(MessageFormat.format("Committing {0}", directory));
	}
	
	public static String unresolvedConflictsWarning() {
		return "Some of the files to commit seem to have unresolved conflicts. Do you want to proceed?";
	}

	public static String resolveConflictsHint() {
		return "Conflicts should be resolved before commit.";
	}

	public static String changeSetWarning() {
		return "Some of the files to commit are assigned to a change set. Do you want to proceed?";
	}

	public static String changeSetHint() {
		return "Usually change sets should be committed themself.";
	}

	public static String logReminderTitle() {
		return "Log Message Reminder";
	}

	public static String noMessageWarning() {
		return "Do you want to proceed without entering a commit message?";
	}

	public static String logMessageHint() {
		return "It is recommended to enter a commit message to easier find out what changed.";
	}

	/**
	 * Returns the same text as continueLabel but is a separate method, so either can change
	 * without the other.
	 */
	public static String continueButton() { return "Continue"; }

	public static String addTagOption() { return "Add tag to committed files"; }

	public static String commitTagLabel() { return "Commit Tag"; }

	public static String commitTagWarning() { return "Please enter a commit tag or deselect the corresponding option."; }

	public static String branchTagWarning() { return "You must specify a tag, not a branch."; }

	public static String remindLogMessageOption() {
		return "Remind me to enter a log message";
	}

	public static String rememberUpToLabel() {
		return "Remember up to";
	}

	public static String enteredLogMessagesLabel() {
		return "entered log messages";
	}

	public static String resetUnchangedLabel() { return "Reset unchanged, touched files"; }

	public static String refreshRemoteStateLabel() { return "Refresh Remote State"; }

	public static String refreshEditorsLabel() { return "Refresh Editors"; }

	public static String resetUnchangedTitle() { return "Reset Unchanged, Touched Files"; }

	public static String resetUnchangedDescription() {
		return "Marks files as unchanged which just have a changed time stamp, but no content changes.";
	}
	
	/**
	 * Same literal as commitLabel but not derived from it.
	 */
	public static String commitTitle() {
		return "Commit";
	}
}
