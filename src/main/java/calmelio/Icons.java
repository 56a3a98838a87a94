package calmelio;

import java.awt.image.BufferedImage;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.UIManager;

/**
 * The icons of the program. The program ships no images: icons come from the look and feel where
 * it has one, otherwise they are blank placeholders of the right size.
 */
public final class Icons {
  /** File state icons of the file table. */
  public static final Icon ADDED = blank(16), CHANGED = blank(16), REMOVED = blank(16), NO_REVISIONS = blank(16);

  /**
   * Each placeholder is created once and shared by every caller. WIZARD is 48 pixels square, the
   * rest 16.
   */
  private static final Icon FILE = blank(16), BROWSE = blank(16), CLEAR = blank(16), RESET = blank(16), WIZARD = blank(48);

  private Icons() {
  }

  public static Icon browseIcon() {
    // UIManager is asked on every call, so after a change of look and feel the new icon is
    // returned.
    return fromLookAndFeel("FileView.directoryIcon", BROWSE);
  }

  public static Icon clearIcon() {
    return CLEAR;
  }

  public static Icon reset() {
    return RESET;
  }

  public static Icon wizardIcon() {
    return WIZARD;
  }

  public static Icon fileIcon() {
    return fromLookAndFeel("FileView.fileIcon", FILE);
  }

  public static Icon folderIcon() {
    // Uses the same key and fallback as browseIcon.
    return fromLookAndFeel("FileView.directoryIcon", BROWSE);
  }

  private static Icon fromLookAndFeel(String key, Icon fallback) {
    Icon icon = UIManager.getIcon(key);
    return icon != null ? icon : fallback;
  }

  /** A transparent square icon of the given size. */
  static Icon blank(int size) {
    return new ImageIcon(new BufferedImage(size, size, BufferedImage.TYPE_INT_ARGB));
  }
}
