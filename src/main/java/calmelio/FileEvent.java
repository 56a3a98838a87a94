package calmelio;

import java.io.File;

/**
 * An event for a file.
 *
 */
public class FileEvent {
    /**
     * The kind is the backend event value as given; it is not decoded here.
     */
    private final File file;
    private final int kind;

    public FileEvent(File file, int kind) {
        this.file = file;
        this.kind = kind;
    }

    @Override
    public String toString() {
        return "FileEvent: " + file + ":" + kind;
    }

    public File getFile() {
        return file;
    }

    /**
     * Returns the kind of event.
     *
     * @return the kind of event
     */
    public int getKind() {
        return kind;
    }
    
}
