package calmelio;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The revisions selected in a log window, and whether the window is busy loading.
 */
final class RevisionSelection extends SelectionEvent {
  private final String path;
  private CommandContext context;
  /**
   * Never null: empty until a selection is set.
   */
  private List<RevisionItem> revisions = Collections.emptyList();
  private boolean busy;

  /** @param path the logged file's path relative to its working directory */
  RevisionSelection(String path) {
    this.path = Assert.notNull(path);
  }

  /** The context of the logged file, null before the first log ran. */
  public CommandContext getContext() {
    return context;
  }

  void setContext(CommandContext context) {
    this.context = context;
    // Every setter fires, even when the value did not change.
    fireChanged();
  }

  /** The node of the first selected revision, null when none is selected. */
  public LogNode getNode() {
    // The node comes from the first selected revision in selection order, not sorted order.
    return revisions.isEmpty() ? null : revisionOf(revisions.get(0));
  }

  /** The first selected revision, null when none is selected. */
  public RevisionItem getRevisionItem() {
    return revisions.isEmpty() ? null : revisions.get(0);
  }

  /** The selected revisions in selection order. */
  public List<RevisionItem> getRevisions() {
    return revisions;
  }

  /** The node for a revision of the logged file. */
  public LogNode revisionOf(RevisionItem item) {
    // A new node on each call; nothing is cached.
    return new LogNode(item, path);
  }

  void setRevisions(List<RevisionItem> selected) {
    // The list is copied so later changes to the caller's list reach no listener; callers get it
    // unmodifiable.
    revisions = Collections.unmodifiableList(new ArrayList<>(selected));
    fireChanged();
  }

  /** True while the log is being loaded. */
  public boolean isBusy() {
    return busy;
  }

  void setBusy(boolean busy) {
    this.busy = busy;
    fireChanged();
  }
}
