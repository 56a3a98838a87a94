/*
 * Removes entries from the local admin area without sending anything to the server. execute visits
 * every file, and a RemoveCallback decides for each whether its entry goes. The result is true
 * only if every file's entry was removed. An IOException stops the loop and is rethrown inside a
 * WrappedIOException.
 */
package calmelio;

import java.io.IOException;
import java.util.Collection;
import java.util.Iterator;

public final class FileRemoveCommand extends AbstractRequest {
    private final Collection files;

    public FileRemoveCommand(final Collection files) {
        // At least one file is required; a null or empty collection fails here.
        Assert.isTrue((files != null) && (files.size() > 0));

        this.files = files;
    }

    @Override
    public boolean execute(final RequestDispatcher connection,
            final EventManager eventManager,
            final ResponseMonitor globalOptions,
            final RequestEnvironment context,
            final ProgressListener in) throws CvsException {
        try {
            final RemoveCallback callback = new RemoveCallback(eventManager);

            boolean ok = true;

            final Iterator it = files.iterator();

            while (it.hasNext()) {
                // Each element must be a CvsFile, or the cast throws.
                final CvsFile file = (CvsFile) it.next();

                // A file that is kept does not stop the loop; for three files where one has no
                // entry, two are removed and execute returns false.
                if (!removeEntry(context, file, callback)) {
                    ok = false;
                }
            }

            return (ok);
        } catch (IOException ex) {
            throw new WrappedIOException(ex);
        }
    }

    /**
     * Takes the file's line out of its directory's CVS/Entries when the callback agrees.
     *
     * @return false when the file has no entry or the callback keeps it
     */
    private static boolean removeEntry(final RequestEnvironment context, final CvsFile file,
            final EntryRemoveCallback callback) throws IOException {
        final Entries entries = context.getAdminArea().getEntries(file.getParent());
        final Entry entry = entries.find(file.getName());
        if ((entry == null) || !callback.shouldRemove(entry.getInfo())) {
            return false;
        }
        // The entry is saved before the callback runs, so the event it raises reflects the stored
        // state; the callback's return value is not used.
        entries.remove(file.getName());
        entries.save();
        callback.entryRemoved(file, entry.getInfo(), context.getFileMapper());
        return true;
    }

    @Override
    public String describe() {
        final StringBuilder builder = new StringBuilder("remove ");
        DescribeUtil.appendPaths(files, builder);

        return builder.toString();
    }
}
