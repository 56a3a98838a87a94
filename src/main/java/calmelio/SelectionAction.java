package calmelio;

import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;

/**
 * An action on the selection of a tree: it is enabled while the subclass finds the selection
 * applicable, and performing it applies it to the selection. Add it to the selection as listener.
 */
public abstract class SelectionAction extends SwingAction implements TreeSelectionListener {
  private final TreeSelection selection;

  protected SelectionAction(TreeSelection selection) {
    this.selection = Assert.notNull(selection);
    setText(Labels.translate("Select"));
    // Stays disabled until the first selection event asks isApplicable.
    setEnabled(false);
  }

  /** Whether the action can be performed on the selection. */
  protected abstract boolean isApplicable(SelectionSource selection);

  /** Performs the action on the selection. */
  protected abstract void applyTo(SelectionSource selection);

  @Override
  public void valueChanged(TreeSelectionEvent e) {
    setEnabled(isApplicable(selection));
  }

  @Override
  public void run() {
    // Checked again because the selection may have changed after the last event set the enabled
    // state.
    if (isApplicable(selection)) {
      applyTo(selection);
    }
  }
}
