package calmelio;

import java.util.Comparator;

/**
 * Orders the two files of a two-file compare: the one changed earlier comes first (left), equal
 * times by path.
 */
class ChangeOrder implements Comparator {
  final TwoRevisionCompareAction action;

  ChangeOrder(TwoRevisionCompareAction action) {
    this.action = action;
  }

  /** The earlier change first, equal times by path. */
  private static final Comparator ORDER = new ChainedComparator(
      Comparator.comparingLong((FileEntry e) -> e.getFile().lastModified()),
      Comparator.comparing((FileEntry e) -> e.getFile().getPath()));

  @Override
  public int compare(Object o1, Object o2) {
    // Both objects must be FileEntry, or the cast in ORDER fails. A missing file has lastModified
    // 0 and so sorts first.
    return ORDER.compare(o1, o2);
  }
}
