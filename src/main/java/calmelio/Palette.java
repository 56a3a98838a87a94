package calmelio;

import java.awt.Color;

/** Shared colors. */
public final class Palette {
  /** Fully transparent, e.g. to fill blank placeholder icons. */
  public static final Color TRANSPARENT = new Color(0, 0, 0, 0);

  private Palette() {
  }
}
