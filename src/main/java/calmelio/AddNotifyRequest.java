/*
 * Handles an add purely against the local admin area and sends nothing through the dispatcher.
 * Each file is passed to the admin area together with an AddResultHandler. That handler's accept
 * admits entries marked as added, and its handleFile reports the change.
 */
package calmelio;

import java.io.IOException;
import java.util.Collection;
import java.util.Iterator;

public final class AddNotifyRequest extends AbstractRequest {
    private final Collection files;

    public AddNotifyRequest(Collection files) {
        // At least one path is required, and every element must be a CvsFile.
        Assert.isTrue(files != null && files.size() > 0);
        this.files = files;
    }

    @Override
    public boolean execute(RequestDispatcher dispatcher, EventManager eventSink, ResponseMonitor monitor,
            RequestEnvironment options, ProgressListener progress) throws WrappedIOException {
        try {
            AddResultHandler handler = new AddResultHandler(eventSink);
            boolean ok = true;
            for (Iterator iter = files.iterator(); iter.hasNext();) {
                CvsFile file = (CvsFile) iter.next();
                boolean successful = options.getAdminArea().process(file,
                        handler);
                // A failure does not stop the loop, so the remaining files are still processed,
                // and the result is false if any one of them failed.
                if (!successful) {
                    ok = false;
                }
            }
            return ok;
        } catch (IOException e) {
            throw new WrappedIOException(e);
        }
    }

    @Override
    public String describe() {
        StringBuilder buf = new StringBuilder();
        buf.append("add ");
        DescribeUtil.appendPaths(files, buf);
        return buf.toString();
    }
}
