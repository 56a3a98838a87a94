package calmelio;

/**
 * Helpers for revision numbers and for {@link Revision} positions in the working-copy tree.
 */
final class RevisionUtil {
  private RevisionUtil() {
  }

  /** True for a revision number such as "1.4" or "1.2.2.1". */
  public static boolean isValidRevision(String revision) {
    // A null revision throws NullPointerException from length().
    return RevisionParser.isRevisionNumber(revision, 0, revision.length());
  }

  /** True when one position lies within the other (or both are the same), e.g. "a" and "a/b". */
  public static boolean overlaps(Revision a, Revision b) {
    return isWithin(a, b) || isWithin(b, a);
  }

  private static boolean isWithin(PathSegment inner, PathSegment outer) {
    // Walks up from inner through its parents; equal positions count as within.
    for (PathSegment p = inner; p != null; p = p.getParent()) {
      if (p.equals(outer)) {
        return true;
      }
    }
    return false;
  }
}
