package calmelio;

import java.awt.event.ActionListener;

/**
 * tray handle. Hides the differences between the Mac Dock and the traditional
 * system tray.
 */
public interface TrayHandle {

  /**
   * Register an action listener.
   *
   * @param listener
   *          Action listener.
   */
  void addActionListener(ActionListener listener);

  /**
   * Set the tool tip for the tray icon.
   *
   * @param text
   *          Tool tip text.
   */
  void setToolTip(String text);

}
