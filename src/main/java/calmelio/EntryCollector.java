/*
 * Walks resources, reporting each directory to a DirectoryListener and each file to a
 * FileRecorder. Visitor methods cannot throw checked exceptions, so the first IOException from the
 * recorder is stored, later files are skipped, and walk rethrows it once the walk has finished. A
 * WalkException is turned into an IOException that keeps it as the cause.
 */
package calmelio;

import java.io.IOException;

final class EntryCollector implements ResourceVisitor {
    public static void walk(final FileWalker walker,
        final DirectoryListener listener, final FileRecorder ui)
        throws IOException {
        final EntryCollector collector = new EntryCollector(listener, ui);

        try {
            walker.walk(collector);
        } catch (WalkException ex) {
            throw new IOException(ex.getMessage(), ex);
        }

        // The stored failure is thrown only after the walker returns, because the visitor could
        // not throw it.
        if (collector.ioException != null) {
            throw collector.ioException;
        }
    }

    private final DirectoryListener listener;
    private final FileRecorder recorder;
    private IOException ioException;

    public EntryCollector(final DirectoryListener listener, final FileRecorder recorder) {
        this.listener = listener;
        this.recorder = recorder;
    }

    @Override
    public void visitDirectory(final CvsPath directory) {
        // Directories are still reported after a file failure; only the recorder calls stop.
        listener.directoryFound(directory);
    }

    @Override
    public void visitFile(final CvsFile file, final EntryInfo fileInfo,
        final boolean isSimulated) {
        // Skipping after the first failure keeps the first exception rather than the last.
        if (ioException != null) {
            return;
        }

        try {
            recorder.record(file);
        } catch (IOException ex) {
            ioException = ex;
        }
    }
}
