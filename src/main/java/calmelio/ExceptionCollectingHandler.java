/*
 * Walks files and passes each one to a LocalFileHandler. The first IOException is stored, later
 * files are skipped, and walk rethrows it after the walk completes. A WalkException is turned into
 * an IOException that keeps it as the cause.
 */
package calmelio;

import java.io.IOException;

final class ExceptionCollectingHandler
    implements FileVisitor {
    public static void walk(final FileWalker walker,
        final LocalFileHandler handler, final ProgressMonitor monitor)
        throws IOException {
        final ExceptionCollectingHandler collector = new ExceptionCollectingHandler(
                handler);

        try {
            walker.walk(collector);
        } catch (WalkException ex) {
            throw new IOException(ex.getMessage(), ex);
        }

        // The stored failure surfaces here because visitFile cannot throw a checked exception.
        if (collector.ioException != null) {
            throw collector.ioException;
        }
    }

    private final LocalFileHandler handler;
    private IOException ioException;

    public ExceptionCollectingHandler(final LocalFileHandler handler) {
        this.handler = handler;
    }

    @Override
    public void visitFile(final CvsFile file, final EntryInfo fileInfo,
        final boolean isSimulated) {
        // After the first failure the handler is not called again, so the exception rethrown is
        // the first one.
        if (ioException != null) {
            return;
        }

        try {
            // Every walked file must be a LocalCvsFile; any other type makes the cast throw a
            // ClassCastException, which is not caught here.
            handler.handle((LocalCvsFile) file);
        } catch (IOException ex) {
            ioException = ex;
        }
    }
}
