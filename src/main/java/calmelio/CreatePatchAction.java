/*
 * Offers Create Patch for file selections. Once the user picks an output file, it runs
 * CreatePatchOperation on the window's task runner with a PatchWriter as the consumer. It also
 * holds the helpers that turn a CVS revision into the (revision x) header label and back, which
 * the operation chains to normalize revisions.
 */
package calmelio;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.Set;

public final class CreatePatchAction extends ActionBase {
	/** Date format of the working file timestamps in patch headers. */
	static final SimpleDateFormat revisionDateFormat = new SimpleDateFormat(
			"EEE MMM dd HH:mm:ss zzz yyyy", Locale.US);

	public static File askPatchFile(DialogHost dialog) {
		final PatternFileFilter fileFilter = new PatternFileFilter("Patch Files (*.diff, *.patch)", "*.diff;*.patch");
		final FileDialogOptions fileDialogBuilder
		= new FileDialogOptions("Save Patch File", dialog);
		return FileChooserFactory
				.createSaveChooser(fileFilter, fileDialogBuilder, fileFilter, null)
				.showDialog(dialog, null);
	}
	
	/**
	 * Formats the revision for a patch header.
	 * If the revision is <code>null</code>, <code>null</code> is returned.
	 */
	public static String formatRevision(String revision) {
		// CVS/Entries puts "-" before the revision of a removed file; an added file's "0" is none.
		revision = revision == null || revision.equals("0") ? null : revision.substring(revision.startsWith("-") ? 1 : 0);
		// For example, -1.4 becomes (revision 1.4), while 0 or null give null.
		return (revision != null) ? ("(revision " + revision + ")") : null;
	}
	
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
	
	final ActionContext project;
	private final ActionFilter filter;

	public CreatePatchAction(ActionContext project) {
		super();
		this.project = Assert.notNull(project);
		// Modified, added, removed, merged, conflicted and unchanged files all enable the action.
		// Only modified, added and removed ones are taken into the patch later.
		filter = new ActionFilter();
		filter.allowModified();
		filter.allowAdded();
		filter.allowRemoved();
		filter.allowMerged();
		filter.allowConflicted();
		filter.allowUnchanged();
	}

	@Override
	protected boolean isEnabledFor(ActionEvent selection, SelectionState status) {
		if (status == null) {
			return false;
		} else if (! status.isFileSelection()) {
			return false;
		} else {
			return filter.accepts(status);
		}
	}

	@Override
	protected void performAction(ActionEvent selection, SelectionState status) {
		final File outputFile = askPatchFile(
				project.getDialogHost());
		// A null file from the save dialog ends the action without starting a task.
		if (outputFile == null) {
			return;
		}
		final RepoPath sourceRoot = status.getRootDirectory();
		final Set<FileEntry> files = status.getFileEntries();
		final CvsSettings settings = project.getProject().getCvsSettings();
		project.getWindow().getTaskRunner().run(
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
