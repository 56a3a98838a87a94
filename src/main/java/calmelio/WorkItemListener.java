package calmelio;

/**
 * Hears each value (a {@link RevisionItem}) a {@link CvsCommand} reports while it runs.
 */
interface WorkItemListener {
  /**
   * The value arrives as Object, so the receiver must check or cast its type itself.
   */
  void accept(Object value);
}
