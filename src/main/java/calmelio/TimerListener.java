/*
 * Timer callback that passes each tick to the owning SystemTrayIcon's updateImage, so the tray
 * image is redrawn.
 */
package calmelio;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Update the image periodically.
 */
class TimerListener implements ActionListener {
  final SystemTrayIcon owner;

  TimerListener(SystemTrayIcon owner) {
    this.owner = owner;
  }

  @Override
  public void actionPerformed(ActionEvent evt) {
    owner.updateImage();
  }
}
