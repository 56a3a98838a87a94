package calmelio;

/**
 * How an import treats the files of one pattern: as text, as binary (-kb) or not at all. The
 * instances are the shared constants of {@link FileTypeRule} and are compared by identity.
 */
final class FileMode implements LabeledOption {
  private final String label;

  /**
   * No equals is defined, so instances compare by identity, as the shared constants need.
   */
  FileMode(String label) {
    this.label = Assert.notNull(label);
  }

  /** The name shown in the table and on the mode's button. */
  @Override
  public String getLabel() {
    // Translated on every call, not once in the constructor.
    return Labels.translate(label);
  }

  @Override
  public String toString() {
    return getLabel();
  }
}
