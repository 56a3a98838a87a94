package calmelio;

import java.io.File;
import java.io.IOException;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

/**
 * Fetches clean base copies of modified files into a temp folder and hands that folder to the
 * patch consumer.
 */
final class CreatePatchOperation implements CvsOperation {
	private static final DebugLog updateMetric = DebugLogs.forName("sm.createPatch.update");

	private final Set files;
	private final DirectoryNode projectRoot;
	private final PatchConsumer patchConsumer;
	private final ProjectContext project;
	private final CvsSettings settings;
	
	public CreatePatchOperation(
			Set files, DirectoryNode projectRoot,
			PatchConsumer patchConsumer, ProjectContext project, CvsSettings settings) {
		super();
		this.files = (Set) Assert.notNull(files);
		this.projectRoot = (DirectoryNode) Assert.notNull(projectRoot);
		this.patchConsumer = (PatchConsumer) Assert.notNull(patchConsumer);
		this.project = (ProjectContext) Assert.notNull(project);
		this.settings = (CvsSettings) Assert.notNull(settings);
	}

	@Override
	public boolean execute(ProgressMonitor progress, OperationArguments arguments, OperationListeners listeners)
			throws OperationException {
		// Creating the temporary directory is the one failure here that returns false after a
		// report.
		File tempDir;
		try {
			tempDir = FileUtil.createTempDirectory(AppDirectories.getTempDirectory(), "createPatch", "");
		} catch (IOException e) {
			ErrorReporter.reportIoError(e, project.getDialogHost());
			return false;
		}
		final MessageWriter messageWriter = project.getMessageWriter();
		try {
			File tempProjectRoot = tempDir;
			// Files are grouped by root; each group gets its own update run into the matching temp
			// subfolder.
			final List l = RootFileSet.groupByRoot(files, true);
			for (Iterator i = l.iterator(); i.hasNext();) {
				final RootFileSet fileSet = (RootFileSet) i.next();
				// only modified files
				final Collection modifiedFiles = fileSet.filter(new ModifiedFileFilter(this));
				if (modifiedFiles.isEmpty()) {
					continue;
				}
				final UpdateCommand forwardCommand
				= UpdateCommand.create(modifiedFiles, true);
				forwardCommand.setCreateDirectories(false);
				forwardCommand.setCleanCopy(true);
				forwardCommand.setResetStickyTags(false);
				final DirectoryNode fileRoot = fileSet.getRoot();
				File newFolder = resolvePatchDir(tempDir, fileRoot, projectRoot);
				// A null result means the project root is not an ancestor of this file root; the
				// file root then maps to the temp folder itself, and the project root is placed
				// beneath it.
				if (newFolder == null) {
					newFolder = tempDir;
					// Only one group may move the project root like this; a second would break the
					// assertion.
					Assert.isTrue(tempProjectRoot == tempDir);
					tempProjectRoot = resolvePatchDir(tempDir, projectRoot, fileRoot);
					Assert.isTrue(tempProjectRoot != null && (tempProjectRoot != tempDir));
				}
				if (! newFolder.exists()) {
					if (! newFolder.mkdirs()) {
						throw new IOException("Could not create temporary directory " + newFolder);
					}
				}
				final CommandRunner forwardRunner
				= CommandRunner.create(fileRoot, messageWriter,
						project.getDialogHost(),
						settings,
						project);
				// Output goes into the temp folder, not into the working copy.
				forwardRunner.setUseTargetDirectory(true);
				forwardRunner.setTargetDirectory(newFolder);
				final UpdateResultListener logListener = new UpdateResultListener(messageWriter);
				forwardRunner.setUpdateListener(logListener);
				final CvsListener examineListener
				= ExaminingListeners.create(messageWriter);
				final ListenerList cvsListeners = forwardRunner.getListeners();
				cvsListeners.add(examineListener);
				try {
					forwardRunner.runUpdate(forwardCommand, progress, arguments, listeners);
				} finally {
					cvsListeners.remove(examineListener);
				}
				// A failed update aborts without writing a patch.
				if (! logListener.success) {
					return false;
				}
			}
			patchConsumer.writePatch(tempProjectRoot);
			return true;
		} catch (IOException e) {
			updateMetric.error("", e);
			ErrorReporter.reportIoError(e, project.getDialogHost());
			// IO errors are reported here and the method then returns true.
			return true;
		} finally {
			// The temp directory is always deleted, whatever the outcome.
			FileUtil.delete(tempDir);
		}
	}
	
	/**
	 * Builds the path of fileRoot below patchRoot inside tempDir, e.g. roots p/a/b give
	 * tempDir/a/b; null if patchRoot is not an ancestor.
	 */
	private static File resolvePatchDir(File tempDir, DirectoryNode fileRoot, DirectoryNode patchRoot) {
		if (fileRoot == patchRoot) {
			return tempDir;
		}
		final StringBuilder tempPath = new StringBuilder();
		while (fileRoot != patchRoot) {
			if (fileRoot == null) {
				return null;
			}
			if (tempPath.length() > 0) {
				tempPath.insert(0, '/');
			}
			tempPath.insert(0, fileRoot.getName());
			fileRoot = fileRoot.getParent();
		}
		return new File(tempDir, tempPath.toString());
	}
}
