package calmelio;

/**
 * The window that a tray icon or dock menu stands for: it is hidden while the tray handle
 * represents it and shown again from there.
 */
public interface TrayOwner {

  /**
   * This is called with false while the tray handle stands for the window.
   */
  void setVisible(boolean visible);
}
