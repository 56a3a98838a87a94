package calmelio;

import java.io.File;
import java.io.IOException;

/**
 * Writes a patch once the base copies of the files lie below the given folder.
 */
public interface PatchConsumer {
  /**
   * The base copies of the files lie below newFilesRoot; a failure while writing surfaces as
   * IOException.
   */
  void writePatch(File newFilesRoot) throws IOException;
}
