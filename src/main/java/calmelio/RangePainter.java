/*
 * Draws, in the gutter between the two sides of a diff view, one filled and outlined band for each
 * differing range of the source the style selects. Ranges in the equal state, ranges ignored by
 * the view's settings, and ranges whose state key has no colour are skipped. Each band runs from
 * the range's lines on this side to the matching lines on the other side. When the style is
 * forward, this side is the left edge; otherwise it is the right edge. The upper and lower edges
 * of a band are Bézier curves that share one control-point x, derived from the curve factor.
 */
package calmelio;

import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.geom.GeneralPath;
import java.util.Iterator;

/**
 * Paints the bands that connect the differing ranges of the two sides of a {@link DiffView} in
 * the gutter between them. The curve factor (0..1) places the control points of the band edges.
 */
public final class RangePainter {
  private final DiffView view;
  private final DiffStyle style;
  private final double curve;

  public RangePainter(DiffView view, DiffStyle style, double curve) {
    this.view = view;
    this.style = style;
    this.curve = curve;
  }

  /** Paints the bands of the ranges of the style's document into a gutter of the given width. */
  public void paint(Graphics2D g, int width) {
    KeyColorSource colors = style.createRenderer();
    g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
    for (Iterator i = style.selectSource(view.getDocuments()).getRanges().iterator(); i.hasNext();) {
      LineDiff range = (LineDiff) i.next();
      // Equal ranges and ranges hidden by the diff filter settings get no band.
      if (style.isEqualState(range) || DiffFilter.isIgnored(range, view.getSettings())) {
        continue;
      }
      HighlightColor color = colors.getColorForKey(keyOf(range.getState()));
      // A state whose key the renderer does not colour draws nothing rather than a band in some
      // default colour.
      if (color == null) {
        continue;
      }
      boolean forward = style.isForward();
      int start = style.getStartLine(range);
      // In forward mode the range's "other" fields describe the opposite side; in reverse mode its
      // own start and count do, because the roles of the two sides swap.
      int otherStart = forward ? range.getOtherStart() : range.getStart();
      int otherCount = forward ? range.getOtherCount() : range.getCount();
      float y0 = view.getLineY(forward, start);
      float y1 = view.getLineY(forward, start + style.getLineCount(range));
      float z0 = view.getLineY(!forward, otherStart);
      float z1 = view.getLineY(!forward, otherStart + otherCount);
      // The band always starts at this side's edge: x 0 when forward, x width when not. right is
      // the opposite edge.
      float left = forward ? 0 : width;
      float right = width - left;
      // Both curves use the same control x. For example, with width 40 and curve 0.5, forward
      // gives left 0, right 40 and c1 20, and reverse gives left 40 and c1 40 + (0 - 40) * 0.5 =
      // 20.
      float c1 = (float) (left + (right - left) * curve);
      GeneralPath band = new GeneralPath();
      band.moveTo(left, y0);
      band.curveTo(c1, y0, c1, z0, right, z0);
      // An empty range has equal start and end y; max(..., start + 1) gives it at least one pixel
      // of height so it still shows as a thin band.
      band.lineTo(right, Math.max(z1, z0 + 1));
      band.curveTo(c1, Math.max(z1, z0 + 1), c1, Math.max(y1, y0 + 1), left, Math.max(y1, y0 + 1));
      band.closePath();
      g.setColor(color.getColor());
      g.fill(band);
      g.setColor(color.getColor().darker());
      g.draw(band);
    }
  }

  /**
   * Maps a diff state to the style key. ADDED and REMOVED, with or without the base variant, get
   * their own keys; every other non-equal state falls to the changed key.
   */
  private StyleKey keyOf(DiffState state) {
    if (state == DiffState.EQUAL) {
      return style.getEqualKey();
    }
    if (state == DiffState.ADDED || state == DiffState.ADDED_EQUAL_BASE) {
      return style.getAddedKey();
    }
    if (state == DiffState.REMOVED || state == DiffState.REMOVED_EQUAL_BASE) {
      return style.getRemovedKey();
    }
    return style.getChangedKey();
  }
}
