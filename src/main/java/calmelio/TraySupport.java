package calmelio;

import java.awt.SystemTray;

/**
 * Whether an icon can be put into the system tray of this desktop.
 */
public final class TraySupport {
  private TraySupport() {
  }

  public static boolean isSupported() {
    // This is false when this desktop offers no system tray for icons.
    return SystemTray.isSupported();
  }
}
