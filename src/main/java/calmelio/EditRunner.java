package calmelio;

import java.io.IOException;

/**
 * Edit request: sends entries and notify records, then the options, "--" and the local directory.
 */
final class EditRunner extends FileRequest
    implements Request {
    private final FileWalker walker;
    private final boolean checkConflicts;
    private final boolean force;
    private final EditNotifier notifier;

    public EditRunner(final FileWalker walker, final boolean checkConflicts,
        final boolean force, final EditNotifier notifier) {
        this.walker = walker;
        this.checkConflicts = checkConflicts;
        this.force = force;
        this.notifier = notifier;
    }

    @Override
    public RequestType getRequestType() {
        return RequestTypes.EDIT;
    }

    @Override
    public void writeArguments(final RequestOutput args, final CommandContext context)
        throws IOException {
        // Entries go first, so the options follow the file data in the request.
        walkEntries(walker, WalkFilters.ALL, context, args);

        if (checkConflicts) {
            Requests.writeArgument("-c", args);
        }

        if (force) {
            Requests.writeArgument("-f", args);
        }

        Requests.writeArgument("--", args);

        Requests.writeDirectory(context.getLocalDirectory(), context.getRepositoryDirectory(),
            args);
    }

    @Override
    protected void processFile(final CvsFile file, final EntryInfo fileInfo,
        final boolean isRoot, final Entries entries, final CommandContext context,
        final RequestOutput config)
        throws IOException {
        // Only root entries that have entry info are notified as edited and written back to the
        // entry manager.
        if (isRoot && (fileInfo != null)) {
            Requests.writeNotify(file, context.getFileMapper(),
                "E", EditNotifier.toArgument(notifier), config);
            context.getEntryManager()
                   .updateEntry(file, fileInfo);
        }
    }
}
