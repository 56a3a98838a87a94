package calmelio;

import java.util.function.BiPredicate;

/**
 * Filters for the files of a walk: they get the file and its entry (null when unversioned).
 */
public final class WalkFilters {
  /** Every file. */
  public static final BiPredicate<CvsFile, EntryInfo> ALL = (file, entry) -> true;

  /**
   * Holds constants only and is never instantiated.
   */
  private WalkFilters() {
  }
}
