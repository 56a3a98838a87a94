/*
 * Locks the given paths through the admin request. execute walks the paths into both a walker and
 * a file set, wraps the walker in a progress selector, and dispatches lock arguments built from
 * the file set and the original paths. describe renders the same request as text.
 */
package calmelio;

import java.io.IOException;
import java.util.Collection;
import java.util.Collections;

public final class AdminListCommand extends AbstractRequest {
    /**
     * Wraps a single path in a one-element set so both factories share the collection-based
     * constructor.
     */
    public static AdminListCommand ofFile(final CvsPath file) {
        return new AdminListCommand(Collections.singleton(file));
    }

    public static AdminListCommand ofFiles(final Collection files) {
        return new AdminListCommand(files);
    }

    private final Collection files;
    private boolean recurse;

    private AdminListCommand(final Collection files) {
        // No setter exists in this class, so every instance walks recursively.
        this.recurse = true;
        this.files = files;
    }

    @Override
    public boolean execute(final RequestDispatcher connection,
            final EventManager eventManager,
            final ResponseMonitor globalOptions,
            final RequestEnvironment context,
            ProgressListener monitor) throws CvsException {
        FileWalker walker = null;
        FileSet fileSet;

        try {
            // The walker and the file set come from the same paths, so they cover the same
            // resources; an I/O failure in either is rethrown inside a WrappedIOException.
            walker = FileWalkers.forResources(files, recurse, context);
            fileSet = FileSets.collect(files, recurse, context);
        } catch (IOException ex) {
            throw new WrappedIOException(ex);
        }

        // The walk reports progress over the fraction 0.0 to 0.5 of the caller's monitor.
        DefaultSelector selector = new WalkerProgressMonitor(new SubProgress(monitor, 0.0d, 0.5d), walker);

        return connection.dispatch(new LockArguments(fileSet, files), selector, context, getResponseHandler());
    }

    @Override
    public String describe() {
        // With paths a and b this starts as "admin -l " followed by whatever DescribeUtil appends
        // for the paths.
        final StringBuilder builder = new StringBuilder("admin ");
        builder.append("-l ");
        DescribeUtil.appendPaths(files, builder);

        return builder.toString();
    }
}
