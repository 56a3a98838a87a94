package calmelio;

import java.awt.Component;

import javax.swing.BorderFactory;
import javax.swing.JScrollPane;

/**
 * A scroll pane for the views of a window: without a border of its own (the view's frame gives
 * one) and scrolling by the height of a text line per wheel step.
 */
public class ScrollPane extends JScrollPane {

  public ScrollPane(Component view) {
    super(view);
    setBorder(BorderFactory.createEmptyBorder());
    // 16 pixels per arrow click or wheel step, about the height of one text line.
    getVerticalScrollBar().setUnitIncrement(16);
    getHorizontalScrollBar().setUnitIncrement(16);
  }
}
