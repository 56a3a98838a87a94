/*
 * Builds the arguments of the expanded-files request: a "--" separator, then the entries of all
 * walked files, then the single path. While the entries are sent, processFile strips a leading "-"
 * from each revision and records the result as the original revision.
 */
package calmelio;

import java.io.IOException;
import java.util.Collections;

final class ExpandedFilesCommand extends FileRequest
    implements RequestArguments {
    private final CvsPath file;
    private final FileWalker walker;

    public ExpandedFilesCommand(final CvsPath file,
        final FileWalker walker) {
        this.file = file;
        this.walker = walker;
    }

    @Override
    public RequestType getType() {
        return RequestTypes.EXPANDED_FILES;
    }

    @Override
    public void writeArguments(final RequestWriter args, final RequestEnvironment context)
        throws IOException {
        RequestUtil.sendArgument("--", args);

        // The entries are sent after the separator, and the path goes last.
        this.sendEntries(this.walker, WalkFilters.ALL,
            context, args);

        RequestUtil.sendPaths(Collections.singleton(file), args);
    }

    @Override
    protected void processFile(final CvsFile file, final EntryInfo fileInfo,
        final boolean isRoot, final Entries entries, final RequestEnvironment context,
        final RequestWriter config)
        throws IOException {
        // Files without entry info pass straight to the superclass unchanged.
        if (fileInfo != null) {
            final String revision = fileInfo.getRevision();
            // An entry must carry a revision; a null one fails the assertion.
            Assert.notNull(revision);
            String originalRevision;

            // "-1.2" becomes "1.2" as both revision and original revision, while "1.2" keeps its
            // revision and also gets original revision "1.2".
            if (revision.startsWith("-")) {
                originalRevision = revision.substring(1);
                fileInfo.setRevision(originalRevision);
            } else {
                originalRevision = revision;
            }

            fileInfo.setOriginalRevision(originalRevision);
        }

        // The superclass runs after the change, so it sees the stripped revision.
        super.processFile(file, fileInfo, isRoot, entries, context, config);
    }
}
