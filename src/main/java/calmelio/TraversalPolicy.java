package calmelio;

/**
 * How far a {@link TagGraph} traversal goes: by default only to the direct neighbours of the
 * start tag.
 */
final class TraversalPolicy {
  private final int maxDepth;

  TraversalPolicy() {
    this(1);
  }

  /** @param maxDepth the number of links followed from the start; 0 for no limit */
  TraversalPolicy(int maxDepth) {
    this.maxDepth = maxDepth;
  }

  /** Whether tags the given number of links away from the start are reached. */
  boolean goesTo(int depth) {
    // Depth 1 reaches the direct neighbours; with maxDepth 2, a tag 3 links away is not reached.
    return maxDepth == 0 || depth <= maxDepth;
  }
}
