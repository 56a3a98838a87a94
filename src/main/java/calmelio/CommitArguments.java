/*
 * Writes the arguments of a commit: optional flags in a fixed order, the escaped log message, the
 * "--" marker, the selected files, the root entry and the requested paths. Each flag comes from a
 * final field that CommitRequest fills when it builds this object.
 */
package calmelio;

import java.io.IOException;
import java.util.Collection;
import java.util.Date;

final class CommitArguments extends AbstractFileArguments implements RequestArguments {
    private final FileSet fileSet;
    private final Collection paths;
    private final boolean force;
    private final boolean recursive;
    private final boolean skipModuleProgram;
    private final String revision;
    /**
     * CommitRequest sets this only when the server lists -c among its commit arguments.
     */
    private final boolean checkArgument;
    private final String message;

    public CommitArguments(FileSet fileSet, Collection paths, boolean force, boolean recursive, boolean skipModuleProgram, String revision, boolean checkArgument, String message) {
        this.fileSet = fileSet;
        this.paths = paths;
        this.force = force;
        this.recursive = recursive;
        this.skipModuleProgram = skipModuleProgram;
        this.revision = revision;
        this.checkArgument = checkArgument;
        this.message = message;
    }

    @Override
    public RequestType getType() {
        return RequestTypes.COMMIT;
    }

    /**
     * Writes the arguments: [-f] [-R] [-n] [-r rev] [-c] message -- files.
     */
    @Override
    public void writeArguments(RequestWriter out, RequestEnvironment options) throws IOException {
        if (force) {
            RequestUtil.sendArgument("-f", out);
        }

        // -R is sent whenever recursive is set, even without force, whereas CommitRequest.describe
        // shows -R only together with -f.
        if (recursive) {
            RequestUtil.sendArgument("-R", out);
        }

        if (skipModuleProgram) {
            RequestUtil.sendArgument("-n", out);
        }

        if (revision != null) {
            RequestUtil.sendOption("-r", revision, out);
        }

        if (checkArgument) {
            RequestUtil.sendArgument("-c", out);
        }

        // The message goes through the same escaping that CommitRequest.describe uses.
        RequestUtil.sendLogMessage(DescribeUtil.escape(message), out);

        RequestUtil.sendArgument("--", out);
        sendFiles(this.fileSet, FileSendMode.DEFAULT, options, out);
        RequestUtil.sendRoot(options.getAdminArea(), options.getBaseDirectory(), out);
        RequestUtil.sendPaths(paths, out);
    }

    /**
     * With force, every file counts as changed regardless of its date; without it, the base
     * class's test decides.
     */
    @Override
    protected boolean isChanged(CvsFile file, Date committedDate, RequestEnvironment options) {
        if (force) {
            return true;
        } else {
            return super.isChanged(file, committedDate, options);
        }
    }
}
