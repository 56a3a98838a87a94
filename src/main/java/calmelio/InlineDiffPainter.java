package calmelio;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.awt.geom.Rectangle2D;

import javax.swing.text.BadLocationException;
import javax.swing.text.JTextComponent;

/**
 * Paints a changed line with inline differences: a light background in the first extra colour
 * (or the line state's colour), the differing characters in the state's colour, and a mark at the
 * right edge in the second extra colour when there is one.
 */
public final class InlineDiffPainter implements LinePainter {
  private final DiffStyle style;
  private final DiffColors colors;
  private DiffLine line;
  private int[] ranges;
  private HighlightColor first;
  private HighlightColor second;

  public InlineDiffPainter(DiffStyle style, DiffColors colors) {
    this.style = style;
    this.colors = colors;
  }

  public void setup(DiffLine line, int[] ranges, HighlightColor first, HighlightColor second) {
    this.line = line;
    this.ranges = ranges;
    this.first = first;
    this.second = second;
  }

  @Override
  public void paint(Graphics g, Rectangle row, JTextComponent text, int lineStart) {
    HighlightColor state = colors.getColorForState(line.getDiff().getState());
    HighlightColor background = first != null ? first : state;
    // With neither a first colour nor a state colour, no background is painted.
    if (background != null) {
      g.setColor(light(background.getColor()));
      g.fillRect(row.x, row.y, row.width, row.height);
    }
    if (state != null) {
      g.setColor(state.getColor());
      // The ranges are pairs of start and end offsets within the line. An odd last entry is
      // ignored.
      for (int i = 0; i + 1 < ranges.length; i += 2) {
        try {
          Rectangle2D from = text.modelToView2D(lineStart + ranges[i]);
          Rectangle2D to = text.modelToView2D(lineStart + ranges[i + 1]);
          int x = (int) from.getX();
          // At least 2 pixels wide, so a range with zero width still shows a mark.
          g.fillRect(x, row.y, Math.max(2, (int) to.getX() - x), row.height);
        } catch (BadLocationException e) {
          // The text changed since the diff; the next result repaints the line.
          return;
        }
      }
    }
    if (second != null) {
      g.setColor(second.getColor());
      // A 4-pixel mark: at the right edge when the style is forward, otherwise at the left.
      int x = style.isForward() ? row.x + row.width - 4 : row.x;
      g.fillRect(x, row.y, 4, row.height);
    }
  }

  private static Color light(Color c) {
    // Two parts white to one part colour. Example: red (255,0,0) becomes (255,170,170).
    return new Color((c.getRed() + 255 * 2) / 3, (c.getGreen() + 255 * 2) / 3, (c.getBlue() + 255 * 2) / 3);
  }
}
