package calmelio;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Window;

import javax.swing.JComponent;
import javax.swing.JScrollPane;

/**
 * Small helpers for Swing components.
 */
public final class UiUtil {
  private UiUtil() {
  }

  /**
   * Gives a component that shows texts from data the standard settings: the texts are shown as
   * they are, never rendered as HTML.
   */
  public static void applyDefaults(JComponent component) {
    // Swing renders a text starting with <html> as HTML unless this client property is true.
    component.putClientProperty("html.disable", Boolean.TRUE);
  }

  /** Centres a window over its owner, or on the screen when it has none. */
  public static void centerOnParent(Component window) {
    Window w = (Window) window;
    // With a null owner the window is centred on the screen.
    w.setLocationRelativeTo(w.getOwner());
  }

  /** The larger width and the larger height of two sizes. */
  public static Dimension maxSize(Dimension a, Dimension b) {
    return new Dimension(Math.max(a.width, b.width), Math.max(a.height, b.height));
  }

  /** Moves the focus to the first component of a page that can take it. */
  public static void focusFirstComponent(JComponent page) {
    // A null page leaves the focus where it is.
    Component first = page == null ? null : firstFocusable(page);
    if (first != null)
      first.requestFocusInWindow();
  }

  /** The fixed width font of the text views, as FontSettings picks it for the platform. */
  public static Font getFixedFont() {
    FontSettings font = new FontSettings();
    // A new Font is made on each call, so changed font settings are picked up.
    return new Font(font.getFamily(), Font.PLAIN, font.getSize());
  }

  /** Sets the size a scroll pane asks for, whatever its view would need. */
  public static void setPreferredSize(JScrollPane pane, Dimension size) {
    pane.setPreferredSize(size);
  }

  private static Component firstFocusable(Component c) {
    // Only leaves are taken: a container with children hands the search on to them. Hidden or
    // disabled components are skipped.
    if (c.isFocusable() && c.isShowing() && c.isEnabled() && !(c instanceof Container && ((Container) c).getComponentCount() > 0))
      return c;
    if (c instanceof Container) {
      // This is depth first in component order, so the first match in that order wins.
      for (Component child : ((Container) c).getComponents()) {
        Component f = firstFocusable(child);
        if (f != null)
          return f;
      }
    }
    return null;
  }
}
