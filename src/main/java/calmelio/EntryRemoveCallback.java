package calmelio;

/**
 * Decides which CVS/Entries lines a local remove takes out and hears about each one taken out.
 */
interface EntryRemoveCallback {

  /** Whether the entry may be taken out. */
  boolean shouldRemove(EntryInfo fileInfo);

  /**
   * The entry of the file was taken out.
   *
   * @return true when the entry was one of a newly added file
   */
  boolean entryRemoved(CvsFile file, EntryInfo fileInfo, FileMapper fileMapper);
}
