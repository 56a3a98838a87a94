package calmelio;

/**
 * Handles the entries of files that a request processes locally (see
 * {@link AdminArea#process(CvsFile, EntryHandler)}).
 */
public interface EntryHandler {
  /** Whether the entry is one this handler works on. */
  boolean accept(Entry entry);

  /**
   * Works on an accepted file; changes to the entry are to be written with {@link Entry#update()}.
   *
   * @return false when the file could not be handled
   */
  boolean handleFile(CvsFile file, Entry entry, FileMapper mapper);
}
