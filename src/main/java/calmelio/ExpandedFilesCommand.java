package calmelio;

import java.io.IOException;

/**
 * Request that sends the walked entries and then the one resource after "--".
 */
final class ExpandedFilesCommand extends FileRequest
    implements Request {
    private final CvsResource file;
    private final FileWalker walker;

    public ExpandedFilesCommand(final CvsResource file,
        final FileWalker walker) {
        this.file = file;
        this.walker = walker;
    }

    @Override
    public RequestType getRequestType() {
        return RequestTypes.EXPANDED_FILES;
    }

    @Override
    public void writeArguments(final RequestOutput args, final CommandContext context)
        throws IOException {
        Requests.writeArgument("--", args);

        this.sendEntries(this.walker, WalkFilters.ALL,
            context, args);

        Requests.writeResource(file, args);
    }

    @Override
    protected void processFile(final CvsFile file, final EntryInfo fileInfo,
        final boolean isRoot, final Entries entries, final CommandContext context,
        final RequestOutput config)
        throws IOException {
        // A revision starting with "-" has the marker stripped, and the stripped value is also
        // kept as the original revision; for example "-1.4" becomes "1.4".
        if (fileInfo != null) {
            final String name = fileInfo.getRevision();
            Assert.notNull(name);
            String oldName;

            if (name.startsWith("-")) {
                oldName = name.substring(1);
                fileInfo.setRevision(oldName);
            } else {
                oldName = name;
            }

            fileInfo.setOriginalRevision(oldName);
        }

        super.processFile(file, fileInfo, isRoot, entries, context, config);
    }
}
