package calmelio;

/**
 * Tool action whose enabled state and behaviour depend on the current selection of an
 * {@link ActionState}. Subclasses decide in {@link #isEnabledFor} and act in {@link #perform}; both
 * may get a null event while nothing is selected.
 */
public abstract class ContextAction extends ToolAction {

  private ActionState state;

  protected ContextAction() {
    // Stays disabled until attach binds a state.
    setEnabled(false);
  }

  protected abstract boolean isEnabledFor(ActionState state, ActionEvent event);

  protected abstract void perform(ActionState state, ActionEvent event);

  /** Called by {@link ActionState#add}. */
  void attach(ActionState actionState) {
    this.state = actionState;
    // The enabled state follows the state's current event as soon as it is bound.
    refresh();
  }

  /** Recomputes the enabled state for the current selection; disabled while unbound. */
  public void refresh() {
    setEnabled(state != null && isEnabledFor(state, state.getEvent()));
  }

  @Override
  public void performAction() {
    // The selection may have changed since the last refresh, so it is checked again.
    if (state == null || !isEnabledFor(state, state.getEvent())) return;
    // The event is fetched again here; it may differ from the one just checked.
    perform(state, state.getEvent());
  }
}
