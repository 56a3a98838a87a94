package calmelio;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

/**
 * The action rows selected in a table, as the commands registered with it act on them. The
 * commands are enabled (as far as they apply) while the group is active; {@link #refresh()}
 * re-evaluates them and tells the listeners after a change that is not a selection change.
 */
class ActionGroup implements CommandEntry {

  private final SelectionModel selection;
  private final List<RowSelectionAction> commands = new ArrayList<RowSelectionAction>();
  private final List<Runnable> listeners = new ArrayList<Runnable>();

  ActionGroup(SelectionModel selection) {
    this.selection = Assert.notNull(selection);
  }

  SelectionModel getSelectionModel() {
    return selection;
  }

  /** The selected rows. */
  @Override
  public Set getActions() {
    return selection.getSelected();
  }

  void addAction(RowSelectionAction command) {
    // The selection model gets the command too, so it follows selection changes; this list serves
    // only refresh.
    selection.addAction(command);
    commands.add(command);
  }

  void addListener(Runnable listener) {
    listeners.add(listener);
  }

  void setActive(boolean active) {
    selection.setEnabled(active);
  }

  void refresh() {
    for (RowSelectionAction command : commands)
      command.update();
    // Runs over a copy, so a listener may add another listener while they run; the new one first
    // runs on the next refresh.
    for (Runnable listener : new ArrayList<Runnable>(listeners))
      listener.run();
  }
}
