/*
 * A panel whose preferred size is bounded by three quarters of the screen's maximum window bounds.
 * Each call reads the bounds afresh, so a changed screen area affects the next layout. The factory
 * is the way other code gets one of these panels.
 */
package calmelio;

import java.awt.Dimension;
import java.awt.GraphicsEnvironment;
import java.awt.Rectangle;

/**
 * Panel whose preferred size is limited to three quarters of the maximum window bounds of the screen.
 */
public final class ScreenLimitedPanel extends BasicPanel {
  public static PanelFactory createFactory(
      final LayoutFactory layoutManagerFactory) {
    return new ScreenLimitedPanelFactory(layoutManagerFactory);
  }

  ScreenLimitedPanel(
      final PanelContainer parent,
      final LayoutFactory layoutManagerFactory) {
    super(parent, layoutManagerFactory);
    init();
  }

  @Override
  protected Dimension computePreferredSize() {
    final Dimension allegedPreferredSize = super.getPreferredSize();
    final Rectangle maxBounds = GraphicsEnvironment.getLocalGraphicsEnvironment().getMaximumWindowBounds();
    // Multiplying before dividing keeps integer precision: a 1920 by 1040 work area gives a bound
    // of 1440 by 780.
    final int w = maxBounds.width * 3 / 4;
    final int h = maxBounds.height * 3 / 4;
    final Dimension allowedSize = Dimensions.limit(allegedPreferredSize, new Dimension(w, h));
    return allowedSize;
  }
}
