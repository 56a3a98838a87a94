/*
 * Writes the arguments of an add request that can carry a keyword substitution mode. Every element
 * of the collection is cast to CvsFile, so directories cannot be passed here. For each file it
 * sends the parent directory and that directory's own sticky tag. It then sends the file's local
 * entry when the admin area has one, and otherwise the file's state.
 */
package calmelio;

import java.io.IOException;
import java.util.Collection;
import java.util.Iterator;

final class AddKeywordArguments implements RequestArguments {
    private final Collection files;

    private final KeywordSubstitution mode;

    public AddKeywordArguments(Collection files,
            KeywordSubstitution mode) {
        this.files = files;
        this.mode = mode;
    }

    @Override
    public RequestType getType() {
        return RequestTypes.ADD;
    }

    /**
     * Writes the arguments: [-k mode] --, the base, each file's directory, sticky tag and entry,
     * the root entry and the file names.
     */
    @Override
    public void writeArguments(RequestWriter out,
            RequestEnvironment options) throws IOException {
        BaseDirectory base = options.getBaseDirectory();
        AdminArea adminArea = options.getAdminArea();

        // A null mode means no -k option; otherwise the flag text is sent, such as "b" for BINARY.
        if (mode != null) {
            RequestUtil.sendOption("-k", mode.toString(), out);
        }

        RequestUtil.sendArgument("--", out);

        RequestUtil.sendBase(base, out);
        for (Iterator iter = files.iterator(); iter.hasNext();) {
            CvsFile file = (CvsFile) iter.next();
            writeFileArguments(file, base, adminArea, out);
        }

        RequestUtil.sendRoot(adminArea, base, out);
        RequestUtil.sendPaths(files, out);
    }

    private void writeFileArguments(CvsFile file, BaseDirectory base,
            AdminArea adminArea, RequestWriter out) throws IOException {
        CvsPath raw = file.getParent();

        RequestUtil.sendDirectory(raw, adminArea, base, out);
        writeStickyTag(raw, out, adminArea);
        Entry config = adminArea.getEntry(file);
        if (config != null) {
            RequestUtil.sendEntry(config, out);
        }
        else {
            RequestUtil.sendFileState(file, out);
        }
    }

    /**
     * Unlike AddArguments, only the parent's own tag is sent, with no search further up the tree.
     */
    private static void writeStickyTag(CvsPath raw,
            RequestWriter out, AdminArea adminArea) throws IOException {
        RequestUtil.sendStickyTag(adminArea.getStickyTag(raw), out);
    }
}
