/*
 * Builds a temporary tree of base revisions and hands its root to a PatchConsumer, which compares
 * it against the working files. For each modified, removed or added file with a usable revision,
 * the content at that revision is fetched into a subfolder that mirrors the file's folder below
 * the project root. Cancellation stops the loop without writing a patch. After the temporary
 * directory exists, the finally block deletes it whether the task finishes, is cancelled or fails.
 */
package calmelio;

import java.io.File;
import java.io.IOException;
import java.util.Iterator;
import java.util.Set;

final class CreatePatchOperation implements BackgroundTask {
	private static final Logger LOG = LoggerFactory.getLogger("sm.createPatch.update");

	private final Set files;
	private final RepoPath projectRoot;
	private final PatchConsumer patchConsumer;
	private final ActionContext project;
	private final CvsSettings settings;
	
	public CreatePatchOperation(
			Set files, RepoPath projectRoot,
			PatchConsumer patchConsumer, ActionContext project, CvsSettings settings) {
		super();
		this.files = Assert.notNull(files);
		this.projectRoot = Assert.notNull(projectRoot);
		this.patchConsumer = Assert.notNull(patchConsumer);
		this.project = Assert.notNull(project);
		this.settings = Assert.notNull(settings);
	}

	@Override
	public void execute(ProgressListener progress, TaskContext context) {
		// Creating the temporary directory is the one failure here that ends the task after a
		// report.
		File tempDir;
		try {
			tempDir = FileUtil.createTempDirectory(new File(System.getProperty("java.io.tmpdir")), "createPatch", "");
		} catch (IOException e) {
			ErrorReporter.reportIoError(e, project.getOwner());
			return;
		}
		try {
			File tempProjectRoot = tempDir;
			final RemoteSource remote = new RemoteSource();
			final ModifiedFileFilter modified = new ModifiedFileFilter(this);
			int done = 0;
			// Each modified file's base revision is read into the matching temp subfolder.
			for (Iterator i = files.iterator(); i.hasNext();) {
				final StatusEntry file = (StatusEntry) i.next();
				// Progress is reported before each file. With 4 files it reads 0, 0.25, 0.5 and
				// 0.75, and reaches 1 only after the patch is written.
				progress.setProgress(done++ / (double) files.size());
				// A stopped task writes no patch.
				if (context.isCancelled()) {
					return;
				}
				// only modified files with a base revision (an added file has none)
				final String revision = CreatePatchAction.parseRevision(CreatePatchAction.formatRevision(file.getRevision()));
				if (! modified.accept(file.getStatus()) || revision == null) {
					continue;
				}
				final RepoPath fileRoot = file.getPath().getParent();
				// When the file's folder is not below projectRoot, the file goes into tempDir
				// itself. The patch root then moves down to the temp folder that mirrors
				// projectRoot below the file's folder, and the asserts allow this move only once.
				File newFolder = resolvePatchDir(tempDir, fileRoot, projectRoot);
				if (newFolder == null) {
					newFolder = tempDir;
					Assert.isTrue(tempProjectRoot == tempDir);
					tempProjectRoot = resolvePatchDir(tempDir, projectRoot, fileRoot);
					Assert.isTrue(tempProjectRoot != null && (tempProjectRoot != tempDir));
				}
				if (! newFolder.exists()) {
					if (! newFolder.mkdirs()) {
						throw new IOException("Could not create temporary directory " + newFolder);
					}
				}
				// Writes the file's content at the base revision under its own name inside the
				// mirrored folder.
				remote.fetch(file.getFile(), revision, null, false, file.getOptions(), new File(newFolder, file.getName()), null);
			}
			patchConsumer.writePatch(tempProjectRoot);
			progress.setProgress(1);
		} catch (IOException e) {
			LOG.error("", e);
			ErrorReporter.reportIoError(e, project.getOwner());
		} finally {
			FileUtil.delete(tempDir);
		}
	}
	
	private static File resolvePatchDir(File tempDir, RepoPath fileRoot, RepoPath patchRoot) {
		// Paths are matched by reference. Walking up from fileRoot prepends each folder name, so
		// proj/src/ui under proj gives tempDir/src/ui, while running out of parents gives null.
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
