package calmelio;

/**
 * Creates panels inside a parent container.
 */
public interface PanelFactory {
  /**
   * The new panel adds itself to parent through PanelContainer.addPanel.
   */
  PanelComponent createPanel(PanelContainer parent);
}
