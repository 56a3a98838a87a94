/*
 * Writes the arguments of an admin request that unlocks files: -u joined to a tag from the root's
 * sticky tag, the "--" marker, the file set's files and the path names. The tag follows the same
 * rule as in LockArguments.
 */
package calmelio;

import java.io.IOException;
import java.util.Collection;

final class UnlockArguments extends AbstractFileArguments implements RequestArguments {
    private final FileSet fileSet;
    private final Collection paths;

    public UnlockArguments(FileSet fileSet, Collection paths) {
        this.fileSet = fileSet;
        this.paths = paths;
    }

    @Override
    public RequestType getType() {
        return RequestTypes.ADMIN;
    }

    /**
     * Writes the arguments: -u[tag] -- files.
     */
    @Override
    public void writeArguments(RequestWriter out, RequestEnvironment options) throws IOException {

        RequestUtil.sendArgument("-u" + getTag(options), out);
        RequestUtil.sendArgument("--", out);
        sendFiles(fileSet, FileSendMode.DEFAULT, options, out);
        RequestUtil.sendPaths(paths, out);
    }

    /**
     * A root tag of "Tbr1" gives "-ubr1"; a null tag, or one starting with any other letter, gives
     * a bare "-u".
     */
    private static String getTag(RequestEnvironment options) {
        String tag = options.getAdminArea().getStickyTag(CvsPath.ROOT);
        if (tag != null && tag.startsWith("T")) {
            return tag.substring(1);
        }
        else {
            return "";
        }
    }
}
