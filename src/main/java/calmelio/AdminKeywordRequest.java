/*
 * Changes the keyword substitution mode of files through an admin request. execute turns the paths
 * into a FileSet through the request environment, wrapping any IOException. It then dispatches
 * AdminKeywordArguments through a FileSetSelector given the part of the progress from 0 to .5.
 */
package calmelio;

import java.io.IOException;
import java.util.Collection;

public final class AdminKeywordRequest extends AbstractRequest {
    private final Collection files;

    private final KeywordSubstitution mode;

    public AdminKeywordRequest(Collection files,
            KeywordSubstitution mode) {
        // Both checks run at construction, so writeArguments can rely on a non-empty path
        // collection and a non-null mode.
        Assert.isTrue(files != null && files.size() > 0);
        Assert.notNull(mode);

        this.files = files;
        this.mode = mode;
    }

    @Override
    public boolean execute(RequestDispatcher dispatcher, EventManager eventSink,
        ResponseMonitor monitor, RequestEnvironment options, ProgressListener progress)
        throws CvsException {
        FileSet fileSet;
        try {
            fileSet = FileSets.fromFiles(files, options);
        }
        catch (IOException e) {
            throw new WrappedIOException(e);
        }

        FileSetSelector adapter = new FileSetSelector(new SubProgress(progress, 0,
            .5), fileSet);
        return dispatcher.dispatch(new AdminKeywordArguments(fileSet, files,
            mode), adapter, options, getResponseHandler());
    }

    @Override
    public String describe() {
        StringBuilder buf = new StringBuilder();
        buf.append("admin");
        buf.append(" -k");
        // Appends the mode's flag directly after -k, giving for example "admin -kb " followed by
        // the paths.
        buf.append(mode);
        buf.append(" ");
        DescribeUtil.appendPaths(files, buf);

        return buf.toString();
    }
}
