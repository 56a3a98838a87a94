/*
 * Queries history for one path. execute normalizes the path once and gives the same string to a
 * HistoryResponseListener, which wraps the listener passed in, and to HistoryArguments. The
 * response listener is attached only for the dispatch and is removed in finally.
 */
package calmelio;

/**
 * The <code>history</code> command, listing added, modified and removed files.
 */
public final class HistoryRequest extends AbstractRequest {
    private final CvsPath file;

    /**
     * Null means no -D option; otherwise the string is sent as given.
     */
    final String date;

    private final HistoryListener listener;

    public HistoryRequest(CvsPath file, String date, HistoryListener listener) {
        Assert.notNull(file);

        this.file = file;
        this.date = date;
        this.listener = listener;
    }

    @Override
    public boolean execute(RequestDispatcher dispatcher, EventManager eventSink,
                           ResponseMonitor monitor, RequestEnvironment options, ProgressListener progress) throws CvsException {
        String path = PathUtil.normalize(PathUtil.toPath(file, true));
        ResponseListener mapper = new HistoryResponseListener(listener, path);
        mapper.attach(monitor);
        try {
            return dispatcher.dispatch(new HistoryArguments(this, path), DefaultSelector.getInstance(), options, getResponseHandler());
        } finally {
            mapper.detach(monitor);
        }
    }

    /** A directory is queried with -p (all records below it), a file with -f. */
    boolean isDirectory() {
        return !(file instanceof CvsFile);
    }

    @Override
    public String describe() {
        // The description lists the options but not the path or the -p/-f choice, for example
        // "history -x AMR -a -D " followed by the date.
        StringBuilder buf = new StringBuilder();
        buf.append("history");
        buf.append(" -x AMR");
        buf.append(" -a");
        if (date != null) {
            buf.append(" -D ");
            buf.append(date);
        }
        return buf.toString();
    }
}
