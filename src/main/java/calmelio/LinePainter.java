package calmelio;

import java.awt.Graphics;
import java.awt.Rectangle;

import javax.swing.text.JTextComponent;

/**
 * Paints the highlight of one line of a text component.
 *
 * @param lineStart the offset of the line's first character in the component's text
 */
public interface LinePainter {
  void paint(Graphics g, Rectangle row, JTextComponent text, int lineStart);
}
