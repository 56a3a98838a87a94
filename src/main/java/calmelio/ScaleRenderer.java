package calmelio;

import java.awt.Color;

import javax.swing.JComponent;

/**
 * Abstract base class for scale renderers. Whenever a redraw of the scale is
 * required you should invoke the <code>refresh</code> method.
 */
public abstract class ScaleRenderer implements LabeledOption {

  private final ScaleModel model;

  /**
   * Constructor.
   *
   * @param model
   *          Time scale model.
   */
  protected ScaleRenderer(ScaleModel model) {
    Assert.notNull(model);
    this.model = model;
  }

  /**
   * Determine the color that should be used for the specific item on the scale.
   *
   * @param item
   *          Revision history scale item.
   * @return Color.
   */
  public abstract Color getColor(ScaleItem item);

  /**
   * Retrieve the settings UI component.
   *
   * @return UI component.
   */
  public abstract JComponent getComponent();

  /**
   * Reset the renderer.
   */
  public abstract void reset();

  /**
   * Notify the scale model that the settings changed.
   */
  public final void refresh() {
    model.fireChanged();
  }

}
