package calmelio;

/**
 * The data behind a file entry of a tree; the name is what entries sort and merge by.
 */
public interface EntryData {
  /**
   * Entries with equal names count as the same entry when merged.
   */
  String getName();
}
