package calmelio;

import java.io.IOException;
import java.util.Collections;

/**
 * Arguments of an export of a single file, optionally at a tag.
 */
final class ExportArguments extends AbstractFileArguments implements RequestArguments {
    private final CvsFile file;
    private final String tag;

    public ExportArguments(CvsFile file, String tag) {
        this.file = file;
        this.tag = tag;
    }

    @Override
    public RequestType getType() {
        return RequestTypes.EXPORT;
    }

    /**
     * Writes the arguments: [-r tag] -- file.
     */
    @Override
    public void writeArguments(RequestWriter out, RequestEnvironment options) throws IOException {
        // The file set is built before anything is written, so a failure here leaves the output
        // untouched.
        FileSet sfa = FileSets.fromFile(file, options);

        if (tag != null) RequestUtil.sendOption("-r", tag, out);
        RequestUtil.sendArgument("--", out);
        sendFiles(sfa, FileSendMode.DEFAULT, options, out);
        RequestUtil.sendPaths(Collections.singleton(file), out);
    }
}
