/*
 * Adds files and directories in three stages. First, a local check rejects any parent directory
 * whose sticky tag starts with "N". Next, AddArguments is dispatched with an AddContext listener
 * attached. Only when the dispatch succeeds is each path registered in the admin area. An
 * IOException from registration is wrapped as a WrappedIOException.
 */
package calmelio;

import java.io.IOException;
import java.util.Iterator;
import java.util.List;

/**
 * The <code>add</code> command.
 */
public final class AddRequest extends AbstractRequest {
    private final List files;

    public AddRequest(List files) {
        this.files = files;
    }

    @Override
    public boolean execute(RequestDispatcher dispatcher, EventManager eventSink,
                           ResponseMonitor monitor, RequestEnvironment options, ProgressListener progress) throws CvsException {
        checkStickyTags(options.getAdminArea());
        ResponseListener mapper = new AddContext(eventSink, options
                .getFileMapper());
        mapper.attach(monitor);
        try {
            boolean result = dispatcher.dispatch(new AddArguments(files), DefaultSelector
                    .getInstance(), options, getResponseHandler());
            // Files are registered locally only after a successful dispatch; if dispatch fails or
            // throws, none are registered.
            if (result) {
                sendFiles(options.getAdminArea());
            }
            return result;
        } catch (IOException e) {
            throw new WrappedIOException(e);
        } finally {
            mapper.detach(monitor);
        }
    }

    @Override
    public String describe() {
        StringBuilder sb = new StringBuilder("add ");
        DescribeUtil.appendPaths(files, sb);
        return sb.toString();
    }

    /**
     * Runs before anything is sent, so a rejected tag aborts the request with no dispatch. The
     * first character of the tag marks its kind and is stripped in the message: "Nrel1" gives
     * "Sticky directory tag 'rel1' is not branch tag."
     */
    private void checkStickyTags(AdminArea adminArea)
            throws CvsException {
        for (Iterator iterator = files.iterator(); iterator.hasNext();) {
            CvsPath file = (CvsPath) iterator.next();
            CvsPath rawParent = file.getParent();
            // Every path must have a parent directory.
            ArgumentCheck.notNull(rawParent);

            String tag = adminArea.getStickyTag(rawParent);

            if (tag != null && tag.startsWith("N"))
                throw new CvsException("Sticky directory tag '"
                        + tag.substring(1) + "' is not branch tag.");
        }
    }

    private void sendFiles(AdminArea pipeline) throws IOException {
        for (Iterator iterator = files.iterator(); iterator.hasNext();) {
            CvsPath file = (CvsPath) iterator.next();
            pipeline.register(file);
        }
    }
}
