/*
 * Holds one annotated source line in final fields: author, revision, date and the decoded text.
 */
package calmelio;

import java.util.Date;

public final class AnnotationLine {
    private final Date date;
    private final String author;
    private final String text;
    private final String revision;

    /**
     * The constructor is package-private, so only code in this package creates entries.
     */
    AnnotationLine(final String author, final String revision,
        final Date date, final String text) {
        this.author = author;
        this.revision = revision;
        this.date = date;
        this.text = text;
    }

    public String getRevision() {
        return (revision);
    }

    public String getAuthor() {
        return (author);
    }

    public Date getDate() {
        return (date);
    }

    public String getText() {
        return (text);
    }
}
