package calmelio;

import java.util.EnumSet;
import java.util.Iterator;
import java.util.Set;

/**
 * Decides whether an action applies to a selection: optionally files only and a single one, and
 * all selected files in one of the allowed states (any state when none was allowed).
 */
public final class ActionFilter implements ChangeKindFilter {
  private final Set allowed = EnumSet.noneOf(FileStatus.class);
  private boolean file;
  private boolean single;

  public void requireFile() {
    file = true;
  }

  public void requireSingle() {
    single = true;
  }

  public void allowAdded() {
    allowed.add(FileStatus.ADDED);
  }

  public void allowRemoved() {
    allowed.add(FileStatus.REMOVED);
  }

  public void allowMissing() {
    allowed.add(FileStatus.MISSING);
  }

  public void allowConflicts() {
    allowed.add(FileStatus.CONFLICT);
  }

  public void allowMerged() {
    allowed.add(FileStatus.MERGED);
  }

  public void allowModified() {
    allowed.add(FileStatus.MODIFIED);
  }

  public void allowUnchanged() {
    allowed.add(FileStatus.UNCHANGED);
  }

  /** Allows every state of a file that has a CVS/Entries line. */
  public void allowVersioned() {
    allowed.addAll(EnumSet.of(FileStatus.UNCHANGED, FileStatus.MODIFIED, FileStatus.ADDED, FileStatus.REMOVED,
        FileStatus.CONFLICT, FileStatus.MERGED, FileStatus.MISSING));
  }

  public boolean accepts(SelectionState state) {
    // An empty or null selection never passes, even when no state was allowed.
    if (state == null || state.getItems().isEmpty()) {
      return false;
    }
    // The file and single rules are checked before the states, so they apply even when any state
    // is allowed.
    if ((file && !state.isFileSelection()) || (single && state.getItems().size() != 1)) {
      return false;
    }
    // No allowed state means any state.
    if (allowed.isEmpty()) {
      return true;
    }
    // Every item must be a FileEntry in an allowed state; one item outside the set rejects the
    // whole selection.
    for (Iterator i = state.getItems().iterator(); i.hasNext();) {
      if (!allowed.contains(((FileEntry) i.next()).getStatus())) {
        return false;
      }
    }
    return true;
  }

  /** True when one of the allowed states has the kind (any kind when none was allowed). */
  @Override
  public boolean accepts(ChangeKind kind) {
    if (allowed.isEmpty()) {
      return true;
    }
    for (Iterator i = allowed.iterator(); i.hasNext();) {
      // Several states may share a kind, so one match is enough.
      if (SelectionState.kindOf((FileStatus) i.next()) == kind) {
        return true;
      }
    }
    return false;
  }

  /**
   * Same as allowConflicts.
   */
  public void allowConflicted() {
    allowConflicts();
  }
}
