package calmelio;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.Set;

/**
 * Writes a patch for selected files that are all in the accepted states.
 */
public final class CreatePatchAction extends SelectionAction {
	/** Date format of the working file timestamps in patch headers. */
	static final SimpleDateFormat revisionDateFormat = new SimpleDateFormat(
			"EEE MMM dd HH:mm:ss zzz yyyy", Locale.US);

	public static File askPatchFile(DialogHost dialog) {
		final FileExtensionFilter fileFilter = new FileExtensionFilter("Patch Files (*.diff, *.patch)", "*.diff;*.patch");
		final FileDialogBuilder fileDialogBuilder
		= FileDialogs.create("Save Patch File", dialog);
		return FileChooserFactory
				.createSaveChooser(fileFilter, fileDialogBuilder, fileFilter, null)
				.showDialog(dialog, null);
	}
	
	/**
	 * Formats the revision for a patch header.
	 * If the revision is <code>null</code>, <code>null</code> is returned.
	 */
	public static String formatRevision(String revision) {
		// For example "1.4" becomes "(revision 1.4)".
		return (revision != null) ? ("(revision " + revision + ")") : null;
	}
	
	/**
	 * Reverses formatRevision: "(revision 1.4)" gives "1.4"; other forms or invalid revisions give
	 * null.
	 */
	public static String parseRevision(String displayedRevision) {
		if (displayedRevision == null) {
			return null;
		} else if (displayedRevision.startsWith("(revision ") && displayedRevision.endsWith(")")) {
			final String revision
			= displayedRevision.substring(
					"(revision ".length(),
					displayedRevision.length() - ")".length());
			if (!RevisionUtil.isValidRevision(revision)) {
				return null;
			}
			return revision;
		} else {
			return null;
		}
	}
	
	private final ProjectContext project;
	private final StateFilter filter;

	public CreatePatchAction(ProjectContext project) {
		super();
		this.project = (ProjectContext) Assert.notNull(project);
		filter = new StateFilter();
		filter.allowModified();
		filter.allowAdded();
		filter.allowRemoved();
		filter.allowMerged();
		filter.allowConflicted();
		filter.allowUnchanged();
	}

	@Override
	protected boolean isEnabled(ActionContext selection, FileSelection status) {
		// Enabled only for a selection of files alone, all in states the filter accepts.
		if (status == null) {
			return false;
		} else if (! status.isFilesOnly()) {
			return false;
		} else {
			return filter.accepts(status.getStates());
		}
	}

	@Override
	protected void perform(ActionContext selection, FileSelection status) {
		final File outputFile = askPatchFile(
				project.getDialogHost());
		// A cancelled save dialog ends the action without doing anything.
		if (outputFile == null) {
			return;
		}
		final DirectoryNode sourceRoot = status.getDirectoryContext().getRootDirectory();
		final Set<FileEntry> files = status.getFileEntries();
		final CvsSettings settings = project.getApplication().getPreferences().getCvsSettings();
		project.getOperationRunner().run(
				new CreatePatchOperation(
						files,
						sourceRoot,
						new PatchWriter(
								this, 
								outputFile,
								files,
								sourceRoot,
								settings),
						project,
						settings));
	}
}
