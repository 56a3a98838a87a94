package calmelio;

import java.awt.CardLayout;

import javax.swing.JComponent;
import javax.swing.JPanel;

/**
 * A named place that shows one of two forms of a view: the large one while the toggle is
 * selected, the small one otherwise. The toggle joins the given layout group, so toggles of one
 * group line up.
 */
public abstract class AbstractToggle extends JPanel {
  private static final String LARGE = "large", SMALL = "small";
  private final String name;

  protected AbstractToggle(String name, JComponent largeComponent, JComponent smallComponent, LayoutSpec layout) {
    super(new CardLayout());
    this.name = name;
    setOpaque(false);
    add(largeComponent, LARGE);
    add(smallComponent, SMALL);
    ((CardLayout) getLayout()).show(this, SMALL);
    // Without a layout spec the toggle joins no group.
    if (layout != null)
      layout.addComponent(this);
  }

  /** Shows the large form when selected, the small one otherwise. */
  public void setSelected(boolean selected) {
    ((CardLayout) getLayout()).show(this, selected ? LARGE : SMALL);
  }

  @Override
  public String toString() {
    return name;
  }
}
