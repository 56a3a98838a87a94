package calmelio;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * One revision of a file as "cvs log" lists it, with the tags on it and the branches that start at it.
 */
final class RevisionItem implements ScaleItem, SortableItem {
  private final Repository repository;
  private final String revision;
  private final Date date;
  private final String author;
  private final String state;
  private final String lines;
  private final String message;
  private final List<String> tags = new ArrayList<>();
  /**
   * Insertion order is kept, so getBranches lists branches in the order they were added. Adding a
   * name again replaces its number in place.
   */
  private final Map<String, String> branches = new LinkedHashMap<>();

  RevisionItem(Repository repository, String revision, Date date, String author, String state, String lines,
      String message) {
    this.repository = Assert.notNull(repository);
    this.revision = Assert.notNull(revision);
    this.date = date;
    this.author = author;
    this.state = state;
    this.lines = lines;
    this.message = message;
  }

  /** Sorts the items by revision number ("1.2" before "1.10", a branch after its branch point) when asked. */
  public static List<RevisionItem> listOf(Collection items, boolean sorted) {
    // A copy: the caller's collection is neither sorted nor changed.
    List<RevisionItem> list = new ArrayList<>(items);
    if (sorted) {
      // Plain string order would put "1.10" before "1.2".
      list.sort((a, b) -> compareRevisions(a.revision, b.revision));
    }
    return list;
  }

  static int compareRevisions(String a, String b) {
    String[] x = a.split("\\.");
    String[] y = b.split("\\.");
    for (int i = 0; i < Math.min(x.length, y.length); i++) {
      int c = Long.compare(Long.parseLong(x[i]), Long.parseLong(y[i]));
      if (c != 0) {
        return c;
      }
    }
    return Integer.compare(x.length, y.length);
  }

  public String getRevision() {
    return revision;
  }

  @Override
  public Date getDate() {
    return date;
  }

  public String getAuthor() {
    return author;
  }

  /** The added and removed lines ("+2 -1"), null for the first revision. */
  public String getLines() {
    return lines;
  }

  public String getMessage() {
    return message;
  }

  /** True for a revision that removed the file. */
  public boolean isDead() {
    return "dead".equals(state);
  }

  /** The tags on this revision. */
  public List<String> getTags() {
    // A read-only view: tags added later show through.
    return Collections.unmodifiableList(tags);
  }

  /** The names of the branches that start at this revision. */
  public List<String> getBranches() {
    // A copy, so changing the list does not touch the item.
    return new ArrayList<>(branches.keySet());
  }

  /** The number of the named branch ("1.2.2"), null when it does not start here. */
  public String getBranchNumber(String name) {
    return branches.get(name);
  }

  void addTag(String name) {
    tags.add(name);
  }

  void addBranch(String name, String number) {
    branches.put(name, number);
  }

  /** The working copy the file of this revision lies in. */
  public Workspace getFile() {
    return repository.getWorkspace();
  }

  /** The command that selects the given revision of the same file in its log. */
  public Command getFor(String otherRevision) {
    return repository.getFor(otherRevision);
  }

  /** On the scale of the revision graph the item stands for itself. */
  @Override
  public SortableItem getItem() {
    return this;
  }

  /** By revision number. */
  @Override
  public int compareTo(Object other) {
    // Throws ClassCastException for anything but a RevisionItem.
    return compareRevisions(revision, ((RevisionItem) other).revision);
  }

  @Override
  public String toString() {
    return revision;
  }
}
