package calmelio;

import java.io.IOException;

/**
 * Makes commands that write into a file below the temporary location.
 */
interface TempFileCommandFactory {
  /** A command writing to temp/name/path that runs in the working directory. */
  CvsCommand createTempCommand(String name, String path) throws IOException;
}
