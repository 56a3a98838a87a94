package calmelio;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * The file selection of an action event as compare actions see it: the selected file entries and
 * their change kinds.
 */
public final class SelectionState {
  private final ActionEvent event;
  private final List items;

  private SelectionState(ActionEvent event) {
    this.event = event;
    // Only FileEntry items are kept, and none at all unless the event is a file selection.
    List files = new ArrayList();
    if (event.isFileSelection()) {
      for (Iterator i = event.getSelection().iterator(); i.hasNext();) {
        Object item = i.next();
        if (item instanceof FileEntry) {
          files.add(item);
        }
      }
    }
    // Unmodifiable, so the list getItems hands out cannot change the state.
    this.items = Collections.unmodifiableList(files);
  }

  /** The state of the event's selection, null for no event. */
  public static SelectionState of(ActionEvent event) {
    return event == null ? null : new SelectionState(event);
  }

  /** True when files of the file table are selected. */
  public boolean isFileSelection() {
    // A file selection that holds no FileEntry counts as none.
    return event.isFileSelection() && !items.isEmpty();
  }

  /** The selected file entries. */
  public Collection getItems() {
    return items;
  }

  /** The selected file entries as a set, in selection order. */
  public Set getFileEntries() {
    // A fresh set on every call; LinkedHashSet keeps selection order and drops duplicates.
    return new LinkedHashSet(items);
  }

  /** The root folder of the working copy the selection lies in, null when unknown. */
  public RepoPath getRootDirectory() {
    RepoPath path = event.getPath();
    // Climbs to the topmost node; a null event path gives null.
    while (path != null && path.getParent() != null) {
      path = path.getParent();
    }
    return path;
  }

  /** The selected entries as {@link SelectionEntry}s. */
  public List getSelectedItems() {
    return SelectionEntry.create(items, false);
  }

  /** What an {@link ActionFilter} checks: the selection itself. */
  public SelectionState getKind() {
    return this;
  }

  /** The single selected file if it has a repository revision, else null. */
  public FileEntry getRevisionFile() {
    // No selected file, or several, also gives null.
    if (items.size() != 1) {
      return null;
    }
    FileEntry entry = (FileEntry) items.get(0);
    return entry.getRevision() != null ? entry : null;
  }

  /** The change kind of a file, NEEDS_UPDATE when the repository has a newer revision. */
  public static ChangeKind kindOf(FileEntry entry) {
    ChangeKind kind = kindOf(entry.getStatus());
    // Only a locally unchanged file can need an update; any local change takes precedence over the
    // repository state.
    if (kind == ChangeKind.UNCHANGED && entry instanceof StatusEntry) {
      StatusKind remote = ((StatusEntry) entry).getKind();
      if (remote == StatusKind.NEEDS_CHECKOUT || remote == StatusKind.NEEDS_PATCH) {
        return ChangeKind.NEEDS_UPDATE;
      }
    }
    return kind;
  }

  /** The change kind of a local file status. */
  public static ChangeKind kindOf(FileStatus status) {
    // A null status throws NullPointerException at the switch.
    switch (status) {
      case UNCHANGED:
        return ChangeKind.UNCHANGED;
      case MODIFIED:
      case MERGED:
        return ChangeKind.CHANGED;
      case ADDED:
        return ChangeKind.ADDED;
      case REMOVED:
        return ChangeKind.REMOVED;
      case CONFLICT:
        return ChangeKind.CONFLICT;
      case MISSING:
        return ChangeKind.MISSING;
      case UNVERSIONED:
        return ChangeKind.UNVERSIONED;
      // Any status not listed above maps to IGNORED.
      default:
        return ChangeKind.IGNORED;
    }
  }
}
