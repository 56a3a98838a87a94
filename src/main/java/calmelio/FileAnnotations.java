/*
 * Collects the annotation lines of one file name, in the order they are added.
 */
package calmelio;

import java.util.ArrayList;
import java.util.List;

public final class FileAnnotations {
    /**
     * The capacity of 1000 only pre-sizes the list; it does not limit it.
     */
    private final List entries = new ArrayList(1000);
    private final String fileName;

    public FileAnnotations(final String fileName) {
        this.fileName = fileName;
    }

    @Override
    public String toString() {
        // This gives the name, ": ", then the list's own text form.
        return fileName + ": " + entries.toString();
    }

    /**
     * This returns the live list, so callers see, and can change, later additions.
     */
    public List getEntries() {
        return (entries);
    }

    public void addEntry(final AnnotationLine entry) {
        entries.add(entry);
    }

    public String getFileName() {
        return (fileName);
    }
}
