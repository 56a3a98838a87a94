package calmelio;

/**
 * Helpers for {@link Revision} positions in the working-copy tree.
 */
final class RevisionUtil {
  private RevisionUtil() {
  }

  /** True when one position lies within the other (or both are the same), e.g. "a" and "a/b". */
  public static boolean overlaps(Revision a, Revision b) {
    return isWithin(a, b) || isWithin(b, a);
  }

  private static boolean isWithin(PathSegment inner, PathSegment outer) {
    for (PathSegment p = inner; p != null; p = p.getParent()) {
      if (p.equals(outer)) {
        return true;
      }
    }
    return false;
  }
}
