package calmelio;

/**
 * An item of a revision history that has a place in the order of the history: items are ranked
 * by their position in an {@link ItemSet}, and sorted by the revision number.
 */
interface SortableItem extends Comparable {
}
