/*
 * Runs an add with an optional keyword mode by dispatching AddKeywordArguments while an AddContext
 * listener is attached to the response monitor. The listener is detached in finally, so it leaves
 * the monitor even when the dispatch throws.
 */
package calmelio;

import java.util.Collection;

public final class AddKeywordRequest extends AbstractRequest {
    private final Collection files;

    private final KeywordSubstitution mode;

    public AddKeywordRequest(Collection files,
            KeywordSubstitution mode) {
        this.files = files;
        this.mode = mode;
    }

    @Override
    public boolean execute(RequestDispatcher dispatcher, EventManager eventSink,
        ResponseMonitor monitor, RequestEnvironment options, ProgressListener progress)
        throws CvsException {
        ResponseListener mapper = new AddContext(eventSink, options
            .getFileMapper());
        mapper.attach(monitor);
        try {
            return dispatcher.dispatch(new AddKeywordArguments(files,
                mode), DefaultSelector.getInstance(), options, getResponseHandler());
        }
        finally {
            mapper.detach(monitor);
        }
    }

    @Override
    public String describe() {
        StringBuilder buf = new StringBuilder();
        buf.append("add ");
        // With BINARY this yields "add -kb " followed by the paths; a null mode leaves only "add
        // ".
        if (mode != null) {
            buf.append("-k");
            buf.append(mode.toString());
            buf.append(" ");
        }
        DescribeUtil.appendPaths(files, buf);
        return buf.toString();
    }
}
