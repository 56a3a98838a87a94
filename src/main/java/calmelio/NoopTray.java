/*
 * Tray handle whose methods do nothing; TrayFactory hands it out whenever no real tray can be
 * used.
 */
package calmelio;

import java.awt.event.ActionListener;

final class NoopTray implements TrayHandle {

  @Override
  public void setToolTip(String text) {
  }

  @Override
  public void addActionListener(ActionListener listener) {
  }

}
