package calmelio;

import java.io.IOException;
import java.util.Collections;

/**
 * Arguments of an export of a single file, optionally at a tag.
 */
final class ExportArguments extends AbstractFileArguments implements RequestArguments {
    private final CvsFile file;
    private final String tag;
    private String date;
    private String directory;

    public ExportArguments(CvsFile file, String tag) {
        this.file = file;
        this.tag = tag;
    }

    /** Exports the revisions of that date (-D) too. */
    void setDate(String date) {
        this.date = date;
    }

    /** Writes into the directory of that name (-d) in place of the file's own. */
    void setDirectory(String directory) {
        this.directory = directory;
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
        FileSet fileSet = FileSets.fromFile(file, options);

        if (directory != null) RequestUtil.sendOption("-d", directory, out);
        if (tag != null) RequestUtil.sendOption("-r", tag, out);
        if (date != null) RequestUtil.sendOption("-D", date, out);
        RequestUtil.sendArgument("--", out);
        sendFiles(fileSet, FileSendMode.DEFAULT, options, out);
        RequestUtil.sendPaths(Collections.singleton(file), out);
    }
}
