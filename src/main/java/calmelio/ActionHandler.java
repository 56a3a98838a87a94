package calmelio;

/**
 * An action of the log window that works on its {@link RevisionSelection}: enabled while
 * {@link #canPerform} allows, running {@link #performEvent} for the selection.
 */
abstract class ActionHandler extends ToolAction {
  private final RevisionSelection selection;

  protected ActionHandler(RevisionSelection selection) {
    this.selection = Assert.notNull(selection);
  }

  protected abstract boolean canPerform(SelectionEvent event);

  protected abstract void performEvent(SelectionEvent event);

  /** Called by the selection when it changed. */
  public void selectionChanged(SelectionEvent event) {
    // Only sets the enabled state; the action itself runs through performAction.
    setEnabled(canPerform(event));
  }

  @Override
  public void performAction() {
    // Asked again at run time, since the selection may have changed after the enabled state was
    // last set.
    if (canPerform(selection)) {
      performEvent(selection);
    }
  }
}
