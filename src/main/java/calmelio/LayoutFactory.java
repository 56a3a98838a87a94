package calmelio;

import java.awt.Container;
import java.awt.LayoutManager;

/**
 * Makes the layout manager of a panel (one per panel: layouts such as BoxLayout are bound to
 * their container).
 */
public interface LayoutFactory {
  /**
   * Returns a new layout for this container; one layout is not shared between panels.
   */
  LayoutManager createLayout(Container target);
}
