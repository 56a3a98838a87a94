package calmelio;

import java.awt.Insets;

/**
 * The spacing of the user interface: the margin of dialogs and the gap between neighbouring
 * components.
 */
public final class LayoutSettings {
  /**
   * 12 pixels on every side and 6 between components; one instance serves all callers.
   */
  private static final LayoutSettings CURRENT = new LayoutSettings(new Insets(12, 12, 12, 12), 6);

  private final Insets insets;
  private final int gap;

  private LayoutSettings(Insets insets, int gap) {
    this.insets = insets;
    this.gap = gap;
  }

  /** The settings in use. */
  public static LayoutSettings current() {
    return CURRENT;
  }

  /** The margin between a dialog's edge and its content; a copy the caller may change. */
  public Insets insets() {
    // Cloned because Insets is mutable, so callers cannot change the shared margin.
    return (Insets) insets.clone();
  }

  /** The gap between neighbouring components, across and down. */
  public int gap() {
    return gap;
  }
}
