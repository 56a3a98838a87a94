package calmelio;

import java.awt.Color;

/**
 * The colours of a diff display: left (added), center (changed), right (removed) and conflict.
 */
public final class DiffPalette {
  private final Color leftColor;
  private final Color centerColor;
  private final Color rightColor;
  private final Color conflictColor;

  /**
   * The colours are stored as given, without checks.
   */
  public DiffPalette(Color leftColor, Color centerColor, Color rightColor, Color conflictColor) {
    this.leftColor = leftColor;
    this.centerColor = centerColor;
    this.rightColor = rightColor;
    this.conflictColor = conflictColor;
  }

  /** Light green, blue, red and orange. */
  public static DiffPalette defaults() {
    // RGB tints for added, changed, removed and conflicting lines, in that order.
    return new DiffPalette(new Color(190, 240, 190), new Color(190, 215, 250), new Color(250, 200, 200), new Color(250, 200, 120));
  }

  public Color getLeftColor() {
    return leftColor;
  }

  public Color getCenterColor() {
    return centerColor;
  }

  public Color getRightColor() {
    return rightColor;
  }

  public Color getConflictColor() {
    return conflictColor;
  }
}
