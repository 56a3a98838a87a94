package calmelio;

/**
 * Follows the links of a diff range: the first link is its peer in the compared document, the
 * second the range of the same lines in the document's other comparison (three-way diffs).
 */
public final class DiffLinks {
  private DiffLinks() {
  }

  public static LineDiff getFirstLinked(LineDiff diff) {
    // Both accessors give null for a null range.
    return diff != null ? diff.getPeer() : null;
  }

  public static LineDiff getSecondLinked(LineDiff diff) {
    return diff != null ? diff.getLink() : null;
  }
}
