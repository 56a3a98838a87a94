package calmelio;

import java.util.Iterator;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * A thread-safe list of listeners of any type. A listener is held at most once. Iterating gives
 * a snapshot, so listeners may be added or removed while events are being delivered.
 */
public final class ListenerList implements Iterable<Object> {

  private final CopyOnWriteArrayList<Object> listeners = new CopyOnWriteArrayList<>();

  /** Adds the listener unless it is already in the list. */
  public void add(Object listener) {
    // addIfAbsent compares with equals, so an equal listener is not added twice.
    listeners.addIfAbsent(Assert.notNull(listener));
  }

  /** Removes the listener if it is in the list. */
  public void remove(Object listener) {
    listeners.remove(listener);
  }

  /** Iterates over the listeners registered when the iteration starts, in order of adding. */
  @Override
  public Iterator<Object> iterator() {
    // The snapshot iterator does not support remove().
    return listeners.iterator();
  }
}
