package calmelio;

/**
 * The parent a {@link PanelFactory} makes a panel in; the panel adds itself once it is built.
 */
public interface PanelContainer {
  /**
   * Receives the finished panel; the panel calls this itself.
   */
  void addPanel(PanelComponent panel);
}
