package calmelio;

/**
 * A selected node of the log window; its value is the {@link RevisionItem} it shows.
 */
interface SelectionNode {
  /**
   * Typed as Object; by the type's contract the value is the RevisionItem shown.
   */
  Object getValue();
}
