package calmelio;

import java.awt.Dimension;
import java.awt.Insets;

import javax.swing.JLabel;

/**
 * A one-line message. It keeps the height of a line while it is empty, so that a message coming
 * or going does not move the layout.
 */
final class MessageLabel extends JLabel {

  MessageLabel(String text) {
    super(text);
  }

  @Override
  public Dimension getPreferredSize() {
    Dimension size = super.getPreferredSize();
    Insets insets = getInsets();
    // An empty label would be only as tall as its insets, so one line of the font is the minimum
    // height.
    size.height = Math.max(size.height, getFontMetrics(getFont()).getHeight() + insets.top + insets.bottom);
    return size;
  }
}
