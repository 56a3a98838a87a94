/*
 * Requests annotations for one file. execute builds a walker for that file and attaches an
 * AnnotateParser to the response monitor only while the request is dispatched. The parser's
 * converter is chosen from whether the admin area marks the file as binary. Revision and date spec
 * are optional, null until their setters run, and feed both the request and describe.
 */
package calmelio;

import java.io.IOException;

public final class AnnotateCommand extends AbstractRequest {
    private final CvsFile file;
    private final ReaderFactory converter;
    private String dateSpec;
    private String revision;

    public AnnotateCommand(final CvsFile file, final ReaderFactory converter) {
        // Both arguments are required; a null file or converter fails here, before any field is
        // set.
        Assert.notNull(file);
        Assert.notNull(converter);

        this.file = file;
        this.converter = converter;
    }

    @Override
    public boolean execute(final RequestDispatcher connection,
            final EventManager eventManager,
            final ResponseMonitor globalOptions,
            final RequestEnvironment context,
            ProgressListener monitor) throws CvsException {
        FileWalker walker;

        try {
            walker = FileWalkers.forFile(file, context);
        } catch (IOException ex) {
            throw new WrappedIOException(ex);
        }

        DefaultSelector selector = new WalkerProgressMonitor(new SubProgress(monitor, 0.0d, 0.5d), walker);

        // The binary flag from the admin area decides which reader factory the parser decodes the
        // annotated text with.
        final ResponseListener listener = AnnotateParser.create(
                eventManager, converter, context.getAdminArea().isBinary(file));
        // The listener is attached before dispatch and detached in finally, so it never stays
        // registered after execute returns or throws.
        listener.attach(globalOptions);

        try {
            return connection.dispatch(new AnnotateRequest(walker, dateSpec, revision, file), selector, context, getResponseHandler());
        } finally {
            listener.detach(globalOptions);
        }
    }

    @Override
    public String describe() {
        final StringBuilder builder = new StringBuilder();
        builder.append("annotate ");

        // With revision "1.4" and no date spec this yields "annotate -r 1.4 " followed by the file
        // path.
        if (revision != null) {
            builder.append("-r ");
            builder.append(revision);
            builder.append(" ");
        }

        if (dateSpec != null) {
            builder.append("-D ");
            builder.append(dateSpec);
            builder.append(" ");
        }

        builder.append(PathUtil.toFilePath(file, true));

        return builder.toString();
    }

    public void setDateSpec(final String dateSpec) {
        this.dateSpec = dateSpec;
    }

    public void setRevision(final String revision) {
        this.revision = revision;
    }
}
