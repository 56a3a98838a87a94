package calmelio;

import java.io.IOException;

/**
 * Works on each file on disk that a walk finds.
 */
public interface LocalFileHandler {
  void handle(LocalCvsFile file) throws IOException;
}
