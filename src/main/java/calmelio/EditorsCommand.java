package calmelio;

import java.io.IOException;
import java.util.Collection;
import java.util.Collections;

/**
 * Command for "editors" over the given resources, parsed into one FileLog per directory.
 */
public final class EditorsCommand extends AbstractCommand {
    public static AbstractCommand ofFile(final CvsResource file) {
        return new EditorsCommand(Collections.singleton(file));
    }

    public static AbstractCommand ofFiles(final Collection files) {
        return new EditorsCommand(files);
    }

    private final Collection files;
    private boolean recurse;

    private EditorsCommand(final Collection files) {
        this.recurse = true;
        this.files = files;
    }

    @Override
    public boolean execute(final Connection connection,
            final EventManager eventManager,
            final GlobalOptions globalOptions,
            final CommandContext context,
            ProgressMonitor monitor) throws CommandException {
        FileWalker walker;

        try {
            walker = FileWalkers.forResources(files, recurse, context);
        } catch (IOException ex) {
            throw new IOCommandException(ex);
        }

        monitor = new WalkerProgressMonitor(new SubProgressMonitor(monitor, 0.0d, 0.5d), walker);

        // The parser walks the files when it is created, so it knows every directory before any
        // response arrives.
        final ResponseListener listener = new LogParser(eventManager,
                context.getFileMapper(), walker);
        listener.register(globalOptions);

        try {
            return connection.execute(new EditorsRequest(walker, files), monitor, context, getOptions());
        } finally {
            listener.unregister(globalOptions);
        }
    }

    @Override
    public String getCommandLine() {
        final StringBuilder builder = new StringBuilder("editors ");

        if (!recurse) {
            builder.append("-l ");
        }

        CommandLines.appendFiles(files, builder);

        return builder.toString();
    }
}
