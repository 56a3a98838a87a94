package calmelio;

/**
 * An action on the selection of a {@link SelectionModel}: enabled while the model is enabled and
 * {@link #canPerform(SelectionModel)} agrees; register it with {@link SelectionModel#addAction}.
 */
abstract class RowSelectionAction extends ToolAction {
  private final SelectionModel model;

  protected RowSelectionAction(SelectionModel model) {
    this.model = Assert.notNull(model);
    // Disabled until the first update.
    setEnabled(false);
  }

  /** Whether the action applies to the current selection. */
  protected abstract boolean canPerform(SelectionModel model);

  /** Does the work on the current selection. */
  protected abstract void perform(SelectionModel model);

  /** Sets the button/menu text. */
  public void setLabel(String label) {
    setName(label);
  }

  @Override
  public final void performAction() {
    // Checked again because the enabled state is only as fresh as the last update.
    if (model.isEnabled() && canPerform(model)) {
      perform(model);
    }
  }

  /** Re-evaluates the enabled state after a selection change. */
  final void update() {
    // Must run after every selection change, or the action's enabled state goes stale.
    setEnabled(model.isEnabled() && canPerform(model));
  }
}
