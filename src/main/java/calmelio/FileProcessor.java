/*
 * Callback that handles one file at a time and may fail with IOException.
 */
package calmelio;

import java.io.File;
import java.io.IOException;

public interface FileProcessor {
   void process(File file) throws IOException;
}
