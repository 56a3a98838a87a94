package calmelio;

import java.awt.Graphics;

/**
 * Drawing helpers.
 */
final class GraphicsUtil {

  private GraphicsUtil() {
  }

  /** Draws a horizontal separator line of the given width, starting at x, y, in the current color. */
  static void drawSeparator(Graphics g, int x, int y, int width) {
    // drawLine draws both end points, so the end is x + width - 1. For example, x 0 and width 10
    // cover pixels 0 to 9.
    g.drawLine(x, y, x + width - 1, y);
  }
}
