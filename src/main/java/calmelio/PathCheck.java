package calmelio;

/**
 * Tests on path segments.
 */
public final class PathCheck {
  private PathCheck() {
  }

  /** True for the root segment (null counts as root too). */
  public static boolean isRoot(PathSegment segment) {
    // Null is treated as the root, so a missing parent can be passed as is.
    return segment == null || segment.isRoot();
  }
}
