/*
 * Holds the date, revision, author and message of one log entry; only the revision has a getter.
 */
package calmelio;

import java.util.Date;

public final class LogEntry {
    private final Date date;
    private final String revision;
    private final String author;
    private final String message;

    LogEntry(final Date date, final String revision, final String author,
        final String message) {
        this.date = date;
        this.revision = revision;
        this.author = author;
        this.message = message;
    }

    public String getRevision() {
        return (revision);
    }
}
