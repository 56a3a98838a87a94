/*
 * Builds the remove request's arguments: a "--" separator, the entries of all walked files, and
 * the paths. While the entries are sent, processFile may delete each local file first, and it
 * passes false as isRoot to the superclass when deleting or when noPrune is set.
 */
package calmelio;

import java.io.IOException;
import java.nio.file.Files;
import java.util.Collection;

final class RemoveRunner extends FileRequest
    implements RequestArguments {
    private static final AppLogger logger =
        AppLoggers.get("javacvs.remove");
    private final FileWalker walker;
    private final Collection files;
    private final boolean deleteLocal;
    private final boolean noPrune;

    public RemoveRunner(final FileWalker walker, final Collection files,
        final boolean deleteLocal, final boolean noPrune) {
        this.walker = walker;
        this.files = files;
        this.deleteLocal = deleteLocal;
        this.noPrune = noPrune;
    }

    @Override
    public RequestType getType() {
        return RequestTypes.REMOVE;
    }

    @Override
    public void writeArguments(final RequestWriter args, final RequestEnvironment context)
        throws IOException {
        RequestUtil.sendArgument("--", args);

        // Entries are sent after the separator; processFile runs for each file during this call.
        this.sendEntries(this.walker, WalkFilters.ALL,
            context, args);

        RequestUtil.sendPaths(files, args);
    }

    @Override
    protected void processFile(final CvsFile file, final EntryInfo fileInfo,
        boolean isRoot, final Entries entries, final RequestEnvironment context,
        final RequestWriter config)
        throws IOException {
        if (deleteLocal) {
            // delete the local file
            try {
                // deleteIfExists does not fail on a missing file; any other I/O failure is logged
                // and the entry is still sent.
                Files.deleteIfExists(config.toFile(file).toPath());
            } catch (IOException ex) {
                logger.error("", ex);
            }

            // After a local deletion the file is passed on as non-root.
            isRoot = false;
        }

        if (noPrune) {
            isRoot = false;
        }

        super.processFile(file, fileInfo, isRoot, entries, context, config);
    }
}
