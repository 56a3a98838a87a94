package calmelio;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

/**
 * A selected working-copy file as the compare actions use it.
 */
public final class SelectionEntry {
  private final FileEntry entry;

  private SelectionEntry(FileEntry entry) {
    this.entry = entry;
  }

  /**
   * Wraps the file entries of the collection (other objects are skipped).
   *
   * @param versionedOnly whether entries without a repository revision are skipped
   */
  public static List create(Collection entries, boolean versionedOnly) {
    List result = new ArrayList();
    for (Iterator i = entries.iterator(); i.hasNext();) {
      Object item = i.next();
      // Items that are not FileEntry are dropped; with versionedOnly, so are entries whose
      // revision is null.
      if (item instanceof FileEntry && (!versionedOnly || ((FileEntry) item).getRevision() != null)) {
        result.add(new SelectionEntry((FileEntry) item));
      }
    }
    return result;
  }

  /**
   * The entries of the directory of the file.
   *
   * @param includeFile   whether the file itself is included
   * @param versionedOnly whether entries without a repository revision are skipped
   * @param sorted        whether the entries are sorted by name
   */
  public static List createAll(FileEntry file, boolean includeFile, boolean versionedOnly, boolean sorted) {
    List entries = new ArrayList();
    // Only a StatusEntry knows its tree node. Any other entry, or one whose node has no parent,
    // yields at most itself.
    if (file instanceof StatusEntry && ((StatusEntry) file).getPath().getParent() != null) {
      for (Iterator i = ((StatusEntry) file).getPath().getParent().getEntries().iterator(); i.hasNext();) {
        FileEntry other = (FileEntry) i.next();
        // Files are compared by File, so the file is recognised even when it is a different entry
        // object.
        if (includeFile || !other.getFile().equals(file.getFile())) {
          entries.add(other);
        }
      }
    } else if (includeFile) {
      entries.add(file);
    }
    List result = create(entries, versionedOnly);
    if (sorted) {
      // Sorting happens after wrapping. When sorted is false, the order of the parent's entries is
      // kept.
      Collections.sort(result, Comparator.comparing(e -> ((SelectionEntry) e).entry.getName()));
    }
    return result;
  }

  public FileEntry getItem() {
    return entry;
  }

  public boolean isDirectory() {
    return entry.isDirectory();
  }

  /** The file whose revisions are compared. */
  public FileEntry getRevisionFile() {
    return entry;
  }

  /** The entry if the filter accepts its change kind, as a list. */
  public List getItems(ChangeKindFilter filter) {
    // Both lists are immutable, so a caller must copy before adding.
    return filter.accepts(SelectionState.kindOf(entry)) ? Collections.singletonList(entry) : Collections.EMPTY_LIST;
  }
}
