package calmelio;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The {@link WorkItemListener}s of a command; they may be added and removed while it reports.
 */
final class Listeners {
  private final List<WorkItemListener> listeners = new CopyOnWriteArrayList<>();

  public void add(WorkItemListener listener) {
    // A listener added twice is called twice; remove drops one occurrence.
    listeners.add(Assert.notNull(listener));
  }

  public void remove(WorkItemListener listener) {
    listeners.remove(listener);
  }

  /** Passes the value to every listener, in the order they were added. */
  public void fire(Object value) {
    // Iterates a snapshot, so a listener added or removed during fire only changes later calls.
    for (WorkItemListener listener : listeners) {
      listener.accept(value);
    }
  }
}
