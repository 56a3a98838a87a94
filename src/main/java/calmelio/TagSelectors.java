package calmelio;

/**
 * Creates the tag or branch name choice of the {@link StickyOptionsPanel}.
 */
final class TagSelectors {
  private TagSelectors() {
  }

  static StickySelector create(String label) {
    // Returns a new selector on each call, so no two panels share one.
    return new StickySelector(label, false);
  }
}
