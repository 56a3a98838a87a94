package calmelio;

import java.awt.Color;

/**
 * A colour used to highlight lines, ranges and characters of a diff.
 */
public final class HighlightColor {
  private final Color color;

  private HighlightColor(Color color) {
    this.color = color;
  }

  public static HighlightColor of(Color color) {
    // The only way to build one, as the constructor is private.
    return new HighlightColor(Assert.notNull(color));
  }

  public Color getColor() {
    return color;
  }
}
