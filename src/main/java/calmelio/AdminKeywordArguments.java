/*
 * Writes the arguments of an admin request that sets a keyword substitution mode: the -k option
 * with the mode's flag, the "--" marker, the file set's files in the default send mode, and the
 * original paths as names. The mode must not be null, since its toString is called
 * unconditionally.
 */
package calmelio;

import java.io.IOException;
import java.util.Collection;

final class AdminKeywordArguments extends AbstractFileArguments implements
        RequestArguments {
    private final FileSet fileSet;
    private final Collection paths;
    private final KeywordSubstitution mode;

    public AdminKeywordArguments(FileSet fileSet,
                                 Collection paths, KeywordSubstitution mode) {
        this.fileSet = fileSet;
        this.paths = paths;
        this.mode = mode;
    }

    @Override
    public RequestType getType() {
        return RequestTypes.ADMIN;
    }

    /**
     * Writes the arguments: -k mode -- files.
     */
    @Override
    public void writeArguments(RequestWriter out, RequestEnvironment options)
            throws IOException {
        RequestUtil.sendOption("-k", mode.toString(), out);
        RequestUtil.sendArgument("--", out);
        sendFiles(fileSet, FileSendMode.DEFAULT, options, out);
        RequestUtil.sendPaths(paths, out);
    }
}
