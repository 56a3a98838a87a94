package calmelio;

/**
 * The <code>checkout</code> command.
 */
public final class CheckoutRequest extends AbstractRequest {
    private final CvsFile file;
    final String tag;
    final String directory;

    /**
     * @param file      The file to checkout
     * @param tag       Use the version marked with the given tag, or <code>null</code>.
     * @param directory The directory name sent with <code>-d</code>.
     */
    public CheckoutRequest(CvsFile file, String tag, String directory) {
        Assert.notNull(file);
        Assert.notNull(directory);
        this.file = file;
        this.tag = tag;
        this.directory = directory;
    }

    @Override
    public boolean execute(RequestDispatcher dispatcher, EventManager eventSink, ResponseMonitor monitor, RequestEnvironment options, ProgressListener progress)
            throws CvsException {
        // The file is resolved against the request options before dispatch; the unresolved file is
        // still what describe prints.
        CvsFile baseDir = PathUtil.resolve(file, options);
        // The listener is attached only for the duration of this dispatch and detached in finally,
        // so a failing dispatch does not leave it registered on the shared monitor.
        ResponseListener mapper = new CheckoutResponseListener(eventSink, options.getFileMapper());
        mapper.attach(monitor);
        try {
            return dispatcher.dispatch(new CheckoutArguments(this, baseDir), DefaultSelector.getInstance(), options, getResponseHandler());
        } finally {
            mapper.detach(monitor);
        }
    }

    /**
     * Gives the command line as text; the -d directory is not shown here, only the tag and file
     * path.
     */
    @Override
    public String describe() {
        StringBuffer buf = new StringBuffer("checkout");
        if (tag != null) {
            buf.append(" -r ");
            buf.append(tag);
        }
        buf.append(" ");
        buf.append(PathUtil.toFilePath(file, true));

        return buf.toString();
    }
}
