package calmelio;

/**
 * Remote status of a file, as the repository reports it.
 */
public enum StatusKind {
  /** Same as the repository's head of the file's branch. */
  UP_TO_DATE("Up-to-date"),
  /** A newer revision exists and the file is missing or unchanged locally. */
  NEEDS_CHECKOUT("Needs Checkout"),
  /** A newer revision exists; the local file must be patched. */
  NEEDS_PATCH("Needs Patch"),
  /** Not known, the cached state may be outdated. */
  UNCERTAIN("Unknown");

  private final String label;

  StatusKind(String label) {
    this.label = label;
  }

  @Override
  public String toString() {
    // getSecondaryText shows this label, e.g. "Needs Patch" for NEEDS_PATCH.
    return label;
  }
}
