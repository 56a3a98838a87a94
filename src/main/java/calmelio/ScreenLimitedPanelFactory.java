/*
 * Keeps one layout factory and passes that same reference to each ScreenLimitedPanel it creates
 * for a given parent container.
 */
package calmelio;

final class ScreenLimitedPanelFactory implements PanelFactory {
  final LayoutFactory layoutManagerFactory;

  ScreenLimitedPanelFactory(
      final LayoutFactory layoutManagerFactory) {
    this.layoutManagerFactory = layoutManagerFactory;
  }

  @Override
  public PanelComponent createPanel(
      final PanelContainer parent) {
    return new ScreenLimitedPanel(parent, layoutManagerFactory);
  }
}
