package calmelio;

/**
 * Creates the date choice of the {@link StickyOptionsPanel}.
 */
final class DateSelectors {
  private DateSelectors() {
  }

  static StickySelector create(String label) {
    // Each call builds a new selector with the given label.
    return new StickySelector(label, true);
  }
}
