package calmelio;

import java.awt.GraphicsEnvironment;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

/**
 * Font helpers.
 */
final class FontUtil {
  /** The installed font families, looked up once because the lookup is slow. */
  private static Set<String> families;

  private FontUtil() {
  }

  /**
   * True if a font family of this name is installed; Java's logical fonts (e.g. "Monospaced")
   * count as installed.
   */
  public static synchronized boolean isAvailable(String family) {
    // Null is answered without loading the font list.
    if (family == null) {
      return false;
    }
    // Loaded once and kept, so fonts installed later are not seen. The method is synchronized, so
    // concurrent first calls load the list only once.
    if (families == null) {
      families = new HashSet<String>(Arrays.asList(
          GraphicsEnvironment.getLocalGraphicsEnvironment().getAvailableFontFamilyNames()));
    }
    return families.contains(family);
  }
}
