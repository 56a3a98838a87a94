package calmelio;

import java.net.URL;

import javax.swing.Icon;
import javax.swing.ImageIcon;

/**
 * Small text helpers used by the icon and menu code, and the lookup of an icon by its name.
 */
public final class IconUtils {
  private IconUtils() {
  }

  public static boolean contains(String text, String part) {
    // An empty part is always contained, because indexOf("") is 0. A null text throws.
    return text.indexOf(part) >= 0;
  }

  public static boolean contains(String text, char c) {
    return text.indexOf(c) >= 0;
  }

  /** True for the ASCII digits 0 to 9 only. */
  public static boolean isDigit(char c) {
    // Digits outside ASCII, which Character.isDigit would accept, return false.
    return c >= '0' && c <= '9';
  }

  /** The spec without surrounding blanks, or null when it is null or blank. */
  public static String normalize(String spec) {
    if (spec == null)
      return null;
    String s = spec.trim();
    return s.isEmpty() ? null : s;
  }

  /**
   * The icon for a command text, read from the resource icons/NAME.png, where NAME is the text in
   * lower case without blanks and dots; null when the text is null or no such icon is shipped.
   */
  public static Icon findIcon(String text) {
    String name = normalize(text);
    if (name == null)
      return null;
    // Example: "Save As..." becomes "saveas" and is looked up as /icons/saveas.png. Only blanks
    // are removed, not tabs.
    name = name.toLowerCase().replace(" ", "").replace(".", "");
    // The leading slash resolves from the class path root, not from this package.
    URL url = IconUtils.class.getResource("/icons/" + name + ".png");
    return url == null ? null : new ImageIcon(url);
  }

  public static boolean containsChar(String text, char c) {
    return contains(text, c);
  }

  public static boolean containsText(String text, String part) {
    return contains(text, part);
  }
}
