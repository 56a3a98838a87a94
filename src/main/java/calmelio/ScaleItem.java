package calmelio;

import java.util.Date;

/**
 * A revision as placed on the scale of the revision graph.
 */
interface ScaleItem {
  /** The time of the revision, or null when unknown. */
  Date getDate();

  /** The item the rank scale orders (the same object as in {@link ItemSet#getItems()}). */
  SortableItem getItem();
}
