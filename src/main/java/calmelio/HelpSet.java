package calmelio;

import javax.swing.JFrame;

/**
 * The help of one application: remembers its open help window, so that asking for help again
 * brings that window to the front instead of opening another one.
 */
public final class HelpSet {
  private JFrame window;

  /** The open help window, or null when none is shown. */
  JFrame getWindow() {
    // A disposed frame is no longer displayable, so once closed it counts as none and show()
    // builds a new one.
    return window != null && window.isDisplayable() ? window : null;
  }

  void setWindow(JFrame window) {
    this.window = window;
  }
}
