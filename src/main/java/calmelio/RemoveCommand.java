/*
 * Sends a remove request for exactly the given files, walked without recursion. A FilteredAdapter
 * is attached while the request runs, so only entries marked removed are reported. force is passed
 * to RemoveRunner as the flag that deletes local files, and noPrune is passed unchanged.
 */
package calmelio;

import java.io.IOException;
import java.util.Collection;

public final class RemoveCommand extends AbstractRequest {
    private final Collection files;
    private boolean force;
    private boolean noPrune;

    public RemoveCommand(final Collection files) {
        // At least one file is required; a null or empty collection fails here.
        Assert.isTrue((files != null) && (files.size() > 0));

        this.files = files;
    }

    @Override
    public boolean execute(final RequestDispatcher connection,
            final EventManager eventManager,
            final ResponseMonitor globalOptions,
            final RequestEnvironment context,
            ProgressListener monitor) throws CvsException {
        FileWalker walker;

        try {
            walker = FileWalkers.forFiles(files, context);
        } catch (IOException ex) {
            throw new WrappedIOException(ex);
        }

        // The walk reports progress over the first half of the caller's monitor.
        final WalkerProgressMonitor selector = new WalkerProgressMonitor(new SubProgress(monitor, 0.0d, 0.5d), walker);

        final ResponseListener listener = new FilteredAdapter(eventManager,
                context.getFileMapper());
        listener.attach(globalOptions);

        try {
            return connection.dispatch(new RemoveRunner(walker, files, force,
                    noPrune), selector, context, getResponseHandler());
        } finally {
            // Detaching in finally means the adapter stops reporting once the request ends, even
            // after a failure.
            listener.detach(globalOptions);
        }
    }

    @Override
    public String describe() {
        final StringBuilder builder = new StringBuilder("remove ");

        // "-f" is added only when force is set; noPrune does not appear in the description.
        if (force) {
            builder.append("-f ");
        }

        DescribeUtil.appendPaths(files, builder);

        return builder.toString();
    }

    public void setForce(final boolean force) {
        this.force = force;
    }

    public void setNoPrune(final boolean noPrune) {
        this.noPrune = noPrune;
    }
}
