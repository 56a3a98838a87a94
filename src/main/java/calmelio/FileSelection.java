/*
 * The selection is made once, in the constructor, by passing the path, the backing list and a null
 * third argument to the selector. getFiles returns that live list itself.
 */
package calmelio;

import java.util.ArrayList;
import java.util.Collection;

/**
 * Collects the files chosen by a selector into a list.
 */
final class FileSelection {
    private final Collection files = new ArrayList();

    public FileSelection(CvsPath file, PathSelector selector) {
        ArgumentCheck.notNull(file);
        ArgumentCheck.notNull(selector);

        selector.select(file, files, null);
    }

    public void removeFile(String fileName) {
        files.remove(fileName);
    }

    public Collection getFiles() {
        return files;
    }
}
