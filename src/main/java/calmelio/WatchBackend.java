package calmelio;

import java.io.File;

/**
 * Watches directories for changes and reports them as {@link FileEvent}s whose kind is one of
 * the constants below.
 */
interface WatchBackend {
  /** A file was created. */
  int CREATED = 1;
  /** A file was deleted. */
  int DELETED = 2;
  /** A file was modified. */
  int MODIFIED = 4;
  /** Events were lost; the directory must be read again. */
  int OVERFLOW = 128;

  /**
   * Starts watching the directory.
   *
   * @param kind      the event mask: the kinds to report
   * @param recursive true to watch all sub directories too
   * @return false when the directory cannot be watched
   */
  boolean start(File directory, int kind, boolean recursive);

  /** Stops watching the directory. */
  void stop(File directory);
}
