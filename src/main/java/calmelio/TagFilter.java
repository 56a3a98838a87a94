package calmelio;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.TreeSet;

/**
 * Which symbolic names of the repository a tag input offers, and the reading of those names.
 */
final class TagFilter {
  /** Tags and branches. */
  static final TagFilter ALL = new TagFilter();

  private TagFilter() {
  }

  /**
   * The names the repository lists for the files of a working-copy directory (or of a working
   * file), sorted; "cvs rlog -h" is run, so call this off the event thread.
   */
  List<String> fetchNames(File fileOrDirectory) throws CvsException {
    // Case-insensitive set: names differing only in case appear once, as first added, sorted
    // without regard to case.
    TreeSet<String> names = new TreeSet<>(String.CASE_INSENSITIVE_ORDER);
    Map<String, Map<String, String>> files = SymbolicNames.fetch(fileOrDirectory);
    // The list is the union of the names over all files, not only names every file has.
    for (Iterator<Map<String, String>> i = files.values().iterator(); i.hasNext();) {
      names.addAll(i.next().keySet());
    }
    return new ArrayList<>(names);
  }

  /** The working-copy directory of the selection, or null when nothing local is selected. */
  static File directoryOf(Selection selection) {
    List items = selection == null ? null : selection.getLocalItems();
    if (items == null || items.isEmpty()) {
      return null;
    }
    // Only the first local item counts.
    File file = ((RepoPath) items.get(0)).getFile();
    // A working file gives its parent directory; a null file stays null.
    return file == null || file.isDirectory() ? file : file.getParentFile();
  }
}
