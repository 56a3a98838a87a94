package calmelio;

import java.io.IOException;
import java.util.Collection;

/**
 * Command that sends a remove request for the given files; force and noPrune are off unless set.
 */
public final class RemoveCommand extends AbstractCommand {
    private final Collection files;
    private boolean force;
    private boolean noPrune;

    public RemoveCommand(final Collection files) {
        // An empty or null collection is rejected.
        Assert.isTrue((files != null) && (files.size() > 0));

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
            walker = FileWalkers.forFiles(files, context);
        } catch (IOException ex) {
            throw new IOCommandException(ex);
        }

        monitor = new WalkerProgressMonitor(new SubProgressMonitor(monitor, 0.0d, 0.5d), walker);

        // The listener reports only entries marked as removed and is unregistered even if the
        // request throws.
        final ResponseListener listener = new FilteredAdapter(eventManager,
                context.getFileMapper());
        listener.register(globalOptions);

        try {
            return connection.execute(new RemoveRunner(walker, files, force,
                    noPrune), monitor, context, getOptions());
        } finally {
            listener.unregister(globalOptions);
        }
    }

    @Override
    public String getCommandLine() {
        final StringBuilder builder = new StringBuilder("remove ");

        // noPrune has no command-line flag, so only force shows in the text.
        if (force) {
            builder.append("-f ");
        }

        CommandLines.appendFiles(files, builder);

        return builder.toString();
    }

    public void setForce(final boolean force) {
        this.force = force;
    }

    public void setNoPrune(final boolean noPrune) {
        this.noPrune = noPrune;
    }
}
