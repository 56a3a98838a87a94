/*
 * Builds the server arguments of an add request from a collection of paths that may mix files and
 * directories. writeArguments first sends each missing ancestor directory once, top down. It then
 * sends the "--" marker and, for each path, its directory and the nearest sticky tag found above
 * it. The root entry and the path names come last. The ancestor set in writeParents is local to
 * one call, so the same arguments object can be written more than once.
 */
package calmelio;

import java.io.IOException;
import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

final class AddArguments implements RequestArguments {
    /**
     * Elements must be CvsPath instances; CvsFile elements are handled as files, and any other
     * CvsPath as a directory.
     */
    private final Collection files;

    public AddArguments(Collection files) {
        this.files = files;
    }

    @Override
    public RequestType getType() {
        return RequestTypes.ADD;
    }

    /**
     * Writes the arguments: the parent directories first, then each file's directory and sticky
     * tag (a directory is sent itself, an ordinary file with its parent and its state), the root
     * entry and the file names.
     */
    @Override
    public void writeArguments(RequestWriter out,
                               RequestEnvironment options) throws IOException {
        BaseDirectory base = options.getBaseDirectory();
        AdminArea adminArea = options.getAdminArea();
        writeParents(out, base, adminArea);
        RequestUtil.sendArgument("--", out);
        writeFileRevisions(out, base, adminArea);
        writeEntry(CvsPath.ROOT, adminArea, base, out);
        RequestUtil.sendPaths(files, out);
    }

    
    //
    // Write files
    //

    private void writeFileRevisions(RequestWriter out, BaseDirectory base,
                                    AdminArea adminArea) throws IOException {
        for (Iterator iterator = files.iterator(); iterator.hasNext();) {
            CvsPath file = (CvsPath) iterator.next();

            // The search starts at the parent, so a directory path's own sticky tag is not
            // consulted; the result is null when no ancestor has a tag.
            String sticky = findSticky(file, adminArea);

            RequestUtil.sendDirectory(file instanceof CvsFile ? file.getParent() : file, adminArea, base, out);
            RequestUtil.sendStickyTag(sticky, out);
            if (file instanceof CvsFile) {
                RequestUtil.sendFileState((CvsFile) file, out);
            }
        }
    }

    /**
     * Walks up through getParent until it reaches null and returns the first tag found. Example:
     * for a/b/x.txt with a tag only on a, it checks a/b, then a, and returns a's tag.
     */
    private String findSticky(CvsPath file, AdminArea adminArea) {
        CvsPath current = file.getParent();
        while (current != null) {
            if (adminArea.hasStickyTag(current)) {
                return adminArea.getStickyTag(current);
            }
            current = current.getParent();
        }
        return null;
    }

    //
    // Parent entries
    //

    private void writeParents(RequestWriter out, BaseDirectory base,
                              AdminArea adminArea) throws IOException {
        // Seeding the set with the listed paths keeps a directory that is itself being added from
        // being sent as an ancestor. Each directory added to the set later is sent only once
        // across all files.
        HashSet ancestors = new HashSet(files);
        for (Iterator iter = files.iterator(); iter.hasNext();) {
            CvsPath file = (CvsPath) iter.next();
            writeAncestors(file.getParent(), ancestors, adminArea,
                    base, out);
        }
    }

    private void writeAncestors(CvsPath directory, Set ancestors,
                                AdminArea adminArea, BaseDirectory base, RequestWriter out)
            throws IOException {
        if (directory == null || ancestors.contains(directory)) {
            return;
        }
        // Recursing before writing sends ancestors top down: for a/b/x.txt the entry for a goes
        // out before a/b. A second file, a/c/y.txt, then sends only a/c.
        writeAncestors(directory.getParent(), ancestors, adminArea,
                base, out);
        writeEntry(directory, adminArea, base, out);
        ancestors.add(directory);
    }

    private void writeEntry(CvsPath entry, AdminArea adminArea, BaseDirectory base, RequestWriter out) throws IOException {
        RequestUtil.sendDirectory(entry, adminArea, base, out);
        RequestUtil.sendStickyTag(adminArea.getStickyTag(entry), out);
    }
}
