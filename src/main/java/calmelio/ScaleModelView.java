package calmelio;

import java.util.List;

/**
 * What the scale chooser of the revision graph sees of the {@link ScaleModel}: the offered
 * strategies and the current one.
 */
interface ScaleModelView {
  List getStrategies();

  ScaleStrategy currentStrategy();

  /**
   * The strategy must be one of getStrategies.
   */
  void setStrategy(ScaleStrategy strategy);
}
