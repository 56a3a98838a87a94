package calmelio;

import java.io.IOException;
import java.util.Collection;
import java.util.Collections;

/**
 * Command for "admin -l" over the given resources; recursion is always on since nothing changes
 * recurse after construction.
 */
public final class AdminListCommand extends AbstractCommand {
    public static AdminListCommand ofFile(final CvsResource file) {
        return new AdminListCommand(Collections.singleton(file));
    }

    public static AdminListCommand ofFiles(final Collection files) {
        return new AdminListCommand(files);
    }

    private final Collection files;
    private boolean recurse;

    private AdminListCommand(final Collection files) {
        this.recurse = true;
        this.files = files;
    }

    @Override
    public boolean execute(final Connection connection,
            final EventManager eventManager,
            final GlobalOptions globalOptions,
            final CommandContext context,
            ProgressMonitor monitor) throws CommandException {
        FileWalker walker = null;

        try {
            // A failure while building the walker is rethrown as a command exception, so no
            // request is sent.
            walker = FileWalkers.forResources(files, recurse, context);
        } catch (IOException ex) {
            throw new IOCommandException(ex);
        }

        // The walker's progress fills only the first half of the caller's monitor range.
        monitor = new WalkerProgressMonitor(new SubProgressMonitor(monitor, 0.0d, 0.5d), walker);

        return connection.execute(new AdminListRequest(walker, files), monitor, context, getOptions());
    }

    @Override
    public String getCommandLine() {
        final StringBuilder builder = new StringBuilder("admin ");
        builder.append("-l ");
        CommandLines.appendFiles(files, builder);

        return builder.toString();
    }
}
