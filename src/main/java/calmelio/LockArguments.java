/*
 * Writes the arguments of an admin request that locks files: -l joined to a tag taken from the
 * root's sticky tag, the "--" marker, the file set's files and the path names.
 */
package calmelio;

import java.io.IOException;
import java.util.Collection;

final class LockArguments extends AbstractFileArguments implements RequestArguments {
    private final FileSet fileSet;
    private final Collection paths;

    public LockArguments(FileSet fileSet, Collection paths) {
        this.fileSet = fileSet;
        this.paths = paths;
    }

    @Override
    public RequestType getType() {
        return RequestTypes.ADMIN;
    }

    /**
     * Writes the arguments: -l[tag] -- files.
     */
    @Override
    public void writeArguments(RequestWriter out, RequestEnvironment options)
            throws IOException {
        RequestUtil.sendArgument("-l" + getTag(options), out);
        RequestUtil.sendArgument("--", out);
        sendFiles(fileSet, FileSendMode.DEFAULT, options, out);
        RequestUtil.sendPaths(paths, out);
    }

    /**
     * Only a root sticky tag starting with "T" contributes, minus that first character: "Tbr1"
     * gives "-lbr1", while no tag or "Nrel1" gives a bare "-l".
     */
    private String getTag(RequestEnvironment options) {
        String tag = options.getAdminArea().getStickyTag(CvsPath.ROOT);
        if (tag != null && tag.startsWith("T")) {
            return tag.substring(1);
        }
        else {
            return "";
        }
    }
}
