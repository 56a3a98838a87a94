/*
 * Lets an entry be removed only when its info reports it as removable. After a removal it
 * publishes a FileRemovedEvent with the mapped local file.
 */
package calmelio;

import java.io.File;

class RemoveCallback implements EntryRemoveCallback {
    private final EventManager log;

    public RemoveCallback(final EventManager log) {
        this.log = log;
    }

    @Override
    public boolean shouldRemove(final EntryInfo fileInfo) {
        return fileInfo.isRemovable();
    }

    @Override
    public boolean entryRemoved(final CvsFile file, final EntryInfo fileInfo,
        final FileMapper fileMapper) {
        // The new-flag is read before the event is sent and returned afterwards.
        final boolean wasNew = fileInfo.isNew();
        final File localFile = fileMapper.toFile(file);

        log.fileRemoved(new FileRemovedEvent(file, localFile));

        return (wasNew);
    }
}
