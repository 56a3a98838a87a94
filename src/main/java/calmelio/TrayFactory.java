/*
 * Decides once, at class load, whether a tray or dock integration can be used. create then picks
 * one handle: a reflective dock handle on macOS, an AWT system tray icon elsewhere, or the shared
 * no-op handle when trays are unsupported, not allowed, or creation fails. The owner window is
 * hidden only when a real handle was created.
 */
package calmelio;

import java.awt.Component;
import java.awt.MenuItem;
import java.awt.PopupMenu;
import java.awt.SystemTray;
import java.awt.event.ActionListener;
import java.util.Set;

import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;

/**
 * Factory used to create a tray handle. Hides the differences between the Mac
 * Dock and the traditional system tray.
 */
public final class TrayFactory {

  private static final Logger LOG = LoggerFactory
      .getLogger("sc.systemtray.factory");
  private static final TrayHandle noopTray = new NoopTray();
  /**
   * Computed during static initialization, after LOG and noopTray are set, because checkSupport
   * logs through LOG.
   */
  private static final boolean supported = checkSupport();

  /**
   * Check whether the tray or Mac dock are supported on this platform.
   *
   * @return <code>true</code> if supported.
   */
  public static boolean isSupported() {
    return supported;
  }

  public static TrayHandle create(boolean allowTray, TrayOwner owner,
      Set icons, Set flashIcons, Object delegate, JPopupMenu menu) {
    if (supported && allowTray) {
      if (Platform.isMac()) {
        // use an OS X specific menu construct
        TrayHandle handle = createReflectiveTray(delegate, menu);
        if (handle == null)
          return noopTray;
        owner.setVisible(false);
        return handle;
      } else {
        SystemTrayIcon handle =
            SystemTrayIcon.create(icons, flashIcons, menu);
        if (handle == null)
          return noopTray;
        owner.setVisible(false);
        return handle;
      }
    } else {
      return noopTray;
    }
  }

  /**
   * Copies each JMenuItem's text and action listeners into an AWT MenuItem and turns Swing
   * separators into AWT separators; any other component is skipped. A JMenu is itself a JMenuItem,
   * so it becomes a single item without its children.
   */
  static PopupMenu toPopupMenu(JPopupMenu menu) {
    PopupMenu popup = new PopupMenu(menu.getName());
    for (int i = 0; i < menu.getComponentCount(); ++i) {
      Component comp = menu.getComponent(i);
      if (comp instanceof JMenuItem)
        popup.add(toMenuItem((JMenuItem) comp));
      else if (comp instanceof JPopupMenu.Separator)
        popup.addSeparator();
    }

    return popup;
  }

  private static TrayHandle createReflectiveTray(Object delegate,
      JPopupMenu menu) {
    // A null delegate makes create fall back to the no-op tray.
    if (delegate == null)
      return null;

    return new ReflectiveTray(delegate.getClass(), delegate);
  }

  private static MenuItem toMenuItem(JMenuItem item) {
    MenuItem menuItem = new MenuItem(item.getText());
    ActionListener[] listeners = item.getActionListeners();
    for (int i = 0; i < listeners.length; ++i)
      menuItem.addActionListener(listeners[i]);
    return menuItem;
  }

  private static boolean checkSupport() {
    boolean result;
    try {
      // On macOS, support requires LookAndFeelInfo.isAvailable plus the com.apple.eawt.Application
      // class with setDockMenu(PopupMenu) and setDockIconBadge(String); a missing class or method
      // is logged and counts as unsupported. Linux always reports false.
      if (Platform.isMac()) {
        if (!LookAndFeelInfo.isAvailable())
          return false;
        Class appClazz = Class.forName("com.apple.eawt.Application");
        appClazz.getMethod("setDockMenu", new Class[] {PopupMenu.class});
        appClazz.getMethod("setDockIconBadge", new Class[] {String.class});
        result = true;
      } else if (Platform.isLinux()) {
        result = false;
      } else {
        result = SystemTray.isSupported();
      }
    } catch (ClassNotFoundException e) {
      LOG.warn(e.getMessage(), e);
      result = false;
    } catch (NoSuchMethodException e) {
      LOG.warn(e.getMessage(), e);
      result = false;
    }
    return result;
  }

}
