package calmelio;

/**
 * A context action that works on the file selection as a {@link SelectionState} (null while
 * nothing is selected).
 */
public abstract class ActionBase extends ContextAction {
  protected abstract boolean isEnabledFor(ActionEvent event, SelectionState state);

  protected abstract void performAction(ActionEvent event, SelectionState state);

  @Override
  protected final boolean isEnabledFor(ActionState state, ActionEvent event) {
    // The state is built anew for both enabling and performing, so perform sees the selection of
    // its own event.
    return isEnabledFor(event, SelectionState.of(event));
  }

  @Override
  protected final void perform(ActionState state, ActionEvent event) {
    performAction(event, SelectionState.of(event));
  }
}
