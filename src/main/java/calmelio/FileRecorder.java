package calmelio;

import java.io.IOException;

/**
 * Records the files a walk finds.
 */
public interface FileRecorder {
  /**
   * Receives one file found by a walk.
   */
  void record(CvsFile file) throws IOException;
}
