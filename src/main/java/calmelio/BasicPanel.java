package calmelio;

import java.awt.Dimension;

import javax.swing.JComponent;
import javax.swing.JPanel;

/**
 * A panel laid out by a layout made for it. The component reports {@link #computePreferredSize()}
 * as its preferred size (unless one was set on it), which subclasses may override; getPreferredSize
 * stays the size the layout asks for. A subclass constructor ends with {@link #init()}.
 */
public class BasicPanel implements PanelComponent {
  private final PanelContainer parent;
  private final JPanel panel = new JPanel() {
    @Override
    public Dimension getPreferredSize() {
      // A size set with setPreferredSize wins over computePreferredSize. The layout's
      // preferredLayoutSize must not ask this component for its preferred size, or the two calls
      // recurse endlessly.
      return isPreferredSizeSet() ? super.getPreferredSize() : computePreferredSize();
    }
  };

  protected BasicPanel(PanelContainer parent, LayoutFactory layoutFactory) {
    this.parent = Assert.notNull(parent);
    // The layout is made for this very panel, before any child is added.
    panel.setLayout(layoutFactory.createLayout(panel));
  }

  /** Adds the built panel to its parent; called once, at the end of the subclass constructor. */
  protected void init() {
    // Call this only after the subclass has added its children, so the parent receives a finished
    // panel.
    parent.addPanel(this);
  }

  /** The size the layout asks for the panel's children. */
  public Dimension getPreferredSize() {
    return panel.getLayout().preferredLayoutSize(panel);
  }

  /** The preferred size the component reports; by default the layout's. */
  protected Dimension computePreferredSize() {
    return getPreferredSize();
  }

  @Override
  public JComponent getComponent() {
    return panel;
  }
}
