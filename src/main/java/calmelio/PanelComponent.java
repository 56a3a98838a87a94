package calmelio;

import javax.swing.JComponent;

/**
 * A panel made by a {@link PanelFactory}.
 */
public interface PanelComponent {
  /** The Swing component that shows the panel. */
  JComponent getComponent();
}
