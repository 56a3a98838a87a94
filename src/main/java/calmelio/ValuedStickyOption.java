package calmelio;

/**
 * A sticky option that provides a string value, such as a revision or a tag.
 */
public interface ValuedStickyOption extends StickyOption {
  /**
   * The raw text from the field. Both revision and tag options pass it to setRevision.
   */
  String getValue();
}
