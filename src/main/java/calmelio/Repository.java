package calmelio;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * The log of one file as the log window shows it: its revisions and the revision to select.
 * Changed on the event thread only.
 */
final class Repository {
  private final Workspace workspace;
  private final String path;
  private final List<RevisionItem> revisions = new ArrayList<>();
  private final List<ChangeListener> listeners = new ArrayList<>();
  private String selectedRevision;

  /** @param path the file's path relative to the workspace root */
  Repository(Workspace workspace, String path) {
    this.workspace = Assert.notNull(workspace);
    this.path = Assert.notNull(path);
  }

  public Workspace getWorkspace() {
    return workspace;
  }

  public String getPath() {
    return path;
  }

  /** The revisions in the order the log reported them (newest first per branch). */
  public List<RevisionItem> getRevisions() {
    // A read-only view. Changes go through clear and add, which notify the listeners.
    return Collections.unmodifiableList(revisions);
  }

  /** The revision the window should select, null for none. */
  public String getSelectedRevision() {
    return selectedRevision;
  }

  void clear() {
    revisions.clear();
    fireChanged();
  }

  void add(RevisionItem item) {
    revisions.add(item);
    // Listeners are told once for each added revision, not once for the whole log.
    fireChanged();
  }

  void select(String revision) {
    // null selects no revision.
    selectedRevision = revision;
    fireChanged();
  }

  /** The command on this file that selects the revision in the log. */
  public Command getFor(final String revision) {
    // Running the command selects the revision, and the change listeners react to that. Its name
    // is the file's path.
    return new Command() {
      @Override
      public void execute() {
        select(revision);
      }

      @Override
      public String getName() {
        return path;
      }
    };
  }

  public void addChangeListener(ChangeListener listener) {
    listeners.add(listener);
  }

  private void fireChanged() {
    ChangeEvent event = new ChangeEvent(this);
    // Iterates over a copy, so a listener may add listeners while it is being notified.
    for (ChangeListener listener : new ArrayList<>(listeners)) {
      listener.stateChanged(event);
    }
  }
}
