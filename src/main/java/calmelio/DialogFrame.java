package calmelio;

import java.awt.Dimension;
import java.util.ArrayList;
import java.util.List;

import javax.swing.Action;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JPanel;

/**
 * The button bar at the bottom of a dialog: secondary components on the left, the buttons on the
 * right with the cancel button last. All buttons get the width of the widest one.
 */
public final class DialogFrame {
  private final JPanel panel = new JPanel();
  private final Box left = Box.createHorizontalBox();
  private final Box right = Box.createHorizontalBox();
  private final List<JButton> buttons = new ArrayList<>();
  private JButton cancel;

  public DialogFrame() {
    panel.setLayout(new BoxLayout(panel, BoxLayout.X_AXIS));
    panel.add(left);
    panel.add(Box.createHorizontalGlue());
    panel.add(right);
  }

  /** Adds a button for the action and returns it. */
  public JButton addButton(Action action, ButtonStyle style) {
    JButton button = new JButton(action);
    if (style == ButtonStyle.SECONDARY) {
      // Secondary buttons go on the left and take no part in the common width.
      addButtonBarComponent(button, style);
      return button;
    }
    // A later CANCEL button takes the place of the earlier one; cancel stays last whatever the
    // order of adding.
    if (style == ButtonStyle.CANCEL)
      cancel = button;
    else
      buttons.add(button);
    // The right side is rebuilt on every add, so all buttons get the new common width.
    right.removeAll();
    List<JButton> all = new ArrayList<>(buttons);
    if (cancel != null)
      all.add(cancel);
    int width = 0;
    for (JButton b : all) {
      // Clears the size fixed in an earlier pass, so the natural width is measured.
      b.setPreferredSize(null);
      width = Math.max(width, b.getPreferredSize().width);
    }
    for (JButton b : all) {
      if (right.getComponentCount() > 0)
        right.add(Box.createHorizontalStrut(LayoutSettings.current().gap()));
      Dimension d = new Dimension(width, b.getPreferredSize().height);
      b.setPreferredSize(d);
      // The maximum size too, so BoxLayout does not stretch the button.
      b.setMaximumSize(d);
      right.add(b);
    }
    return button;
  }

  /** Adds a component on the left side of the bar. */
  public void addButtonBarComponent(JComponent component, ButtonStyle style) {
    if (left.getComponentCount() > 0)
      left.add(Box.createHorizontalStrut(LayoutSettings.current().gap()));
    left.add(component);
  }

  /** The bar. */
  public JPanel getPanel() {
    return panel;
  }
}
