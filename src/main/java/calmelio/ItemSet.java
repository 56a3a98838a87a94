package calmelio;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.SortedSet;
import java.util.TreeSet;

/**
 * The items shown on a scale: their sorted items (for the revision scale) and the set of their
 * dates (for the time scale).
 */
final class ItemSet {
  private final List items = new ArrayList();
  private final SortedSet dates = new TreeSet();

  /** @param scaleItems the ScaleItems of the graph */
  public ItemSet(List scaleItems) {
    for (Iterator it = scaleItems.iterator(); it.hasNext();) {
      ScaleItem item = (ScaleItem) it.next();
      // An item shared by several scale items is listed once; contains compares with equals.
      if (!items.contains(item.getItem())) {
        items.add(item.getItem());
      }
      // Scale items without a date add nothing to the time scale.
      if (item.getDate() != null) {
        dates.add(item.getDate());
      }
    }
    // The items must be mutually Comparable, else the sort throws ClassCastException.
    Collections.sort(items);
  }

  /** The SortableItems in their order. */
  public List getItems() {
    return Collections.unmodifiableList(items);
  }

  /** The distinct dates (java.util.Date), earliest first. */
  public SortedSet getDates() {
    return Collections.unmodifiableSortedSet(dates);
  }
}
