package calmelio;

import java.util.Iterator;

/**
 * Helpers for iterables.
 */
final class Iterables {
  private Iterables() {
  }

  /** The first element, null when there is none. */
  public static Object first(Iterable iterable) {
    // Reads at most one element, so lazy or endless iterables work too.
    Iterator it = iterable.iterator();
    return it.hasNext() ? it.next() : null;
  }
}
