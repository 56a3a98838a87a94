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

  @Override
  public int compare(Object o1, Object o2) {
    FileEntry a = (FileEntry) o1;
    FileEntry b = (FileEntry) o2;
    int byTime = Long.compare(a.getFile().lastModified(), b.getFile().lastModified());
    return byTime != 0 ? byTime : a.getFile().getPath().compareTo(b.getFile().getPath());
  }
}
