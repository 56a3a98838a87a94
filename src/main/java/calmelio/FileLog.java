/*
 * Groups log entries under one directory, in the order they are added.
 */
package calmelio;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

public final class FileLog {
    private final File directory;
    private final List entries = new ArrayList();

    FileLog(final File directory) {
        this.directory = directory;
    }

    public File getDirectory() {
        return (directory);
    }

    public void addEntry(final Date date, final String revision,
        final String author, final String comment) {
        entries.add(new LogEntry(date, revision, author, comment));
    }

    public List getEntries() {
        // The view is read-only but live, so entries added later show through it.
        return Collections.unmodifiableList(entries);
    }
}
