package calmelio;

/**
 * Base class with common values for all sticky tag options.
 */
abstract class AbstractStickyOption implements StickyOption {
  private final String label;

  protected AbstractStickyOption(final String label) {
    this.label = label;
  }

  @Override
  public final String getLabel() {
    return label;
  }

  /** The label, as a choice box shows the option. */
  @Override
  public String toString() {
    return label;
  }

  /**
   * Subclasses call this first, so the local flag is set before the revision or date.
   */
  @Override
  public void applyTo(
      final OptionSetter setter,
      final boolean isLocal) {
    setter.setLocal(isLocal);
  }
}
