package calmelio;

import java.io.File;

/**
 * Places on disk the program uses.
 */
final class Location {
  private Location() {
  }

  /** The program's directory for temporary files (revisions fetched for viewing), made if needed. */
  public static File getTemp() {
    // Every call gives the same directory; mkdirs does nothing when it already exists.
    File dir = new File(System.getProperty("java.io.tmpdir"), "calmelio");
    dir.mkdirs();
    return dir;
  }
}
