/*
 * Tray handle that stores a class and a target object; listener registration and tool tips have no
 * effect.
 */
package calmelio;

import java.awt.event.ActionListener;

final class ReflectiveTray implements TrayHandle {

  final Class type;
  final Object target;

  ReflectiveTray(Class type, Object target) {
    this.type = type;
    this.target = target;
  }

  @Override
  public void addActionListener(ActionListener listener) {
  }

  @Override
  public void setToolTip(String text) {
    // not supported
  }

}
