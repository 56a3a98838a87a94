package calmelio;

import java.awt.Dimension;

/**
 * Size arithmetic for components.
 */
final class Dimensions {
  private Dimensions() {
  }

  /** The size cut to the limit: the smaller width and the smaller height of the two. */
  static Dimension limit(Dimension size, Dimension limit) {
    // Each axis is cut on its own: 500x100 limited to 300x200 gives 300x100.
    return new Dimension(Math.min(size.width, limit.width), Math.min(size.height, limit.height));
  }
}
