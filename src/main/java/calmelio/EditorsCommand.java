/*
 * Lists the editors of the given paths, recursively by default. execute walks the paths, wraps the
 * walker in a progress selector over the first half of the monitor, and attaches a LogParser while
 * the editors request is dispatched. The parser is detached in finally. Both factories return the
 * base type AbstractRequest.
 */
package calmelio;

import java.io.IOException;
import java.util.Collection;
import java.util.Collections;

public final class EditorsCommand extends AbstractRequest {
    public static AbstractRequest ofFile(final CvsPath file) {
        return new EditorsCommand(Collections.singleton(file));
    }

    public static AbstractRequest ofFiles(final Collection files) {
        return new EditorsCommand(files);
    }

    private final Collection files;
    private boolean recurse;

    private EditorsCommand(final Collection files) {
        this.recurse = true;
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
            // The walker is built once and shared by the selector, the parser and the request.
            walker = FileWalkers.forResources(files, recurse, context);
        } catch (IOException ex) {
            throw new WrappedIOException(ex);
        }

        final WalkerProgressMonitor selector = new WalkerProgressMonitor(new SubProgress(monitor, 0.0d, 0.5d), walker);

        // Building the LogParser walks the same walker to record every local file before the
        // request is sent.
        final ResponseListener listener = new LogParser(eventManager,
                context.getFileMapper(), walker);
        listener.attach(globalOptions);

        try {
            return connection.dispatch(new EditorsRequest(walker, files), selector, context, getResponseHandler());
        } finally {
            // Detaching in finally keeps the parser from receiving responses meant for later
            // requests, even after a failure.
            listener.detach(globalOptions);
        }
    }

    @Override
    public String describe() {
        final StringBuilder builder = new StringBuilder("editors ");

        // recurse has no setter and starts true, so the description never contains "-l".
        if (!recurse) {
            builder.append("-l ");
        }

        DescribeUtil.appendPaths(files, builder);

        return builder.toString();
    }
}
