/*
 * Writes the patch file once CreatePatchOperation has filled the temporary tree of base revisions.
 * writePatch passes that tree as the old root and the working copy under sourceRoot as the new
 * root. It builds one PatchEntry per modified, added or removed file, sorts the entries by path
 * and writes them with the platform line separator and the project's charset.
 */
package calmelio;

import java.io.File;
import java.io.IOException;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

class PatchWriter implements PatchConsumer {
    final File patchFile;
    final Set files;
    final RepoPath sourceRoot;
    final CvsSettings settings;
    final CreatePatchAction action;

    PatchWriter(CreatePatchAction action, File patchFile, Set files, RepoPath sourceRoot, CvsSettings settings) {
        this.action = action;
        this.patchFile = patchFile;
        this.files = files;
        this.sourceRoot = sourceRoot;
        this.settings = settings;
    }

    @Override
    public void writePatch(File newFilesRoot) throws IOException {
        // Parent folders of the patch file are created first, so a patch can be saved into a
        // folder that does not exist yet.
        FileUtil.createDirectories(patchFile.getParentFile());
        final Charset charset = CompareSupport.charsetOf(action.project);
        // The temporary tree fills the oldProjectRoot parameter and the working copy the
        // newProjectRoot one; swapping them would reverse the patch.
        final List entries = buildEntries(files, newFilesRoot, sourceRoot.getFile(), charset);
        final PatchFileWriter writer = new PatchFileWriter(
                System.lineSeparator(),
                charset);
        writer.write(entries, patchFile, action.project.getDialogHost());
    }

    private List buildEntries(Set files, File oldProjectRoot, File newProjectRoot, Charset charset) {
        List entries = new ArrayList(files.size());
        for (Iterator i = files.iterator(); i.hasNext();) {
            final FileEntry status = (FileEntry) i.next();
            // Only the files that got a base copy (modified, added, removed) are patched.
            if (!new ModifiedFileFilter(null).accept(status.getStatus())) {
                continue;
            }
            final String relativePath = PathResolver.getRelativePath(status, sourceRoot);
            final FileContent oldFile = FileContent.of(new File(oldProjectRoot, relativePath));
            final String baseRevision = action.formatRevision(status.getRevision());
            // The timestamp is read from the working file, and only when that file exists as a
            // regular file.
            final String baseDate = !status.getFile().isFile()
                    ? null
                                : action.revisionDateFormat.format(
                                        new Date(status.getFile().lastModified()));
            // The old label prefers the revision, then the timestamp, then Not Existing. The new
            // label prefers the timestamp, then the revision, then Working Copy. For example, a
            // removed file at -1.4 with no working file gets (revision 1.4) on both sides.
            final String baseName = (baseRevision != null)
                    ? baseRevision
                    : (baseDate != null ? baseDate : "Not Existing");
            final FileContent newFile = FileContent.of(new File(newProjectRoot, relativePath));
            final String newName = baseDate != null ? baseDate : ((baseRevision != null) ? baseRevision : "Working Copy");
            entries.add(
                    new PatchEntry(
                            relativePath,
                            oldFile,
                            baseName,
                            newFile,
                            newName,
                            charset));
        }
        Collections.sort(entries, new PatchEntryComparator(this));
        return entries;
    }
}
