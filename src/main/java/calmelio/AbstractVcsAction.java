package calmelio;

import java.util.Collections;

/**
 * Base of the actions that run CVS work on the selection of a project window's view.
 * The selection is handed to the hooks as a {@link Selection}: a directory of the tree, or the
 * files selected in the file table (null while nothing is selected).
 */
abstract class AbstractVcsAction extends ContextAction {
  private final ActionContext context;

  protected AbstractVcsAction(ActionContext context) {
    this.context = Assert.notNull(context);
  }

  protected abstract boolean isApplicable(ActionEvent event, Selection selection);

  protected abstract void performAction(ActionEvent event, Selection selection);

  @Override
  protected final boolean isEnabledFor(ActionState state, ActionEvent event) {
    // Without a selection there is nothing to check (and no view yet while the window is built).
    return isApplicable(event, selectionOf(event)) && context.hasWindow() && context.getWindow().getProject() != null;
  }

  @Override
  protected final void perform(ActionState state, ActionEvent event) {
    performAction(event, selectionOf(event));
  }

  /** The project of the window. */
  protected final Project getProject() {
    return context.getWindow().getProject();
  }

  /** The window the action works in. */
  protected final MainFrame getWindow() {
    return context.getWindow();
  }

  /** The owner of the action's dialogs. */
  protected final DialogHost getOwner() {
    return context.getOwner();
  }

  /** Writes lines to the window's output pane (from any thread). */
  protected final LineListener getJobContext() {
    return JobBatch.outputOf(context.getWindow());
  }

  /** The preferences of the refreshes after CVS work. */
  protected final RefreshSettings getRefreshSettings() {
    return context.getApplication().getStartupOptions().getActionSettings().getRemoteStateSettings();
  }

  /** Queues the batch on the window's task runner. */
  protected final void submit(JobBatch batch) {
    context.getWindow().getTaskRunner().submit(batch, 0, true);
  }

  /** The directory selected in the tree, or the files selected in the table with their directory. */
  private static Selection selectionOf(ActionEvent event) {
    // A missing event or path gives a null selection.
    if (event == null || event.getPath() == null) {
      return null;
    }
    RepoPath root = event.getPath();
    // The root is the topmost ancestor of the selected path.
    while (root.getParent() != null) {
      root = root.getParent();
    }
    // A tree selection gets an empty file list, not null.
    return new Selection(root, event.getPath(), event.isFileSelection() ? event.getSelection() : Collections.emptyList());
  }
}
