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
  private final List<SelectionAction3> commands = new ArrayList<SelectionAction3>();
  private final List<Runnable> listeners = new ArrayList<Runnable>();

  ActionGroup(SelectionModel selection) {
    this.selection = (SelectionModel) Assert.notNull(selection);
  }

  SelectionModel getSelectionModel() {
    return selection;
  }

  /** The selected rows. */
  @Override
  public Set getActions() {
    return selection.getSelected();
  }

  void addAction(SelectionAction3 command) {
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
    for (SelectionAction3 command : commands)
      command.update();
    for (Runnable listener : new ArrayList<Runnable>(listeners))
      listener.run();
  }
}
