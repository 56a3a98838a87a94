package calmelio;

/**
 * An item that can be offered for comparison.
 */
public interface ComparableItem {
  String getLabel();

  String getTitle();

  /**
   * Returns the revision to be compared.
   */
  Revision getRevision();
}
