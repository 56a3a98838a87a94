/*
 * Immutable record of one file's change: the file, its change type, revision, date and author. The
 * constructor asserts that every part is non-null.
 */
package calmelio;

import java.util.Date;

public final class FileInfo {
    private final CvsFile file;

    private final ChangeType state;

    private final String revision;

    private final Date date;

    private final String author;

    public FileInfo(CvsFile file, ChangeType state, String revision, Date date, String author) {
        Assert.notNull(file);
        Assert.notNull(state);
        Assert.notNull((Object) revision);
        Assert.notNull(date);
        Assert.notNull((Object) author);
        this.file = file;
        this.state = state;
        this.revision = revision;
        this.date = date;
        this.author = author;
    }

    /**
     * @return Returns the file.
     */
    public CvsFile getFile() {
        return file;
    }

    /**
     * @return Returns the date.
     */
    public Date getDate() {
        return date;
    }

    public ChangeType getState() {
        return state;
    }

    public String getRevision() {
        return revision;
    }

    public String getAuthor() {
        return author;
    }
}
