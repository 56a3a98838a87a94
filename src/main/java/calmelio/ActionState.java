package calmelio;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Shared state of the context actions of one selection source: the current selection event and
 * the actions that depend on it. Setting a new event refreshes the enabled state of every action.
 */
public final class ActionState {

  private final List actions = new ArrayList();
  private ActionEvent event;

  /** The current selection, null while nothing is selected. */
  public ActionEvent getEvent() {
    return event;
  }

  public void setEvent(ActionEvent event) {
    // Set before the refresh, so each action sees the new event through getEvent.
    this.event = event;
    for (Iterator i = actions.iterator(); i.hasNext();) {
      ((ContextAction) i.next()).refresh();
    }
  }

  /** Binds the action to this state and computes its enabled state. */
  public void add(ContextAction action) {
    // notNull throws before attach, so a null action is never added to the list.
    actions.add(Assert.notNull(action));
    action.attach(this);
  }
}
