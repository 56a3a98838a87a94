package calmelio;

import java.awt.image.BufferedImage;

import javax.swing.ImageIcon;

/**
 * Access to the application's own resources: its class loader and its icon. No icon image is
 * shipped, so the icon is a transparent placeholder of the usual window-icon size.
 */
public final class AppResources {

  private static final AppResources INSTANCE = new AppResources();
  private static final int ICON_SIZE = 32;

  private ImageIcon icon;

  private AppResources() {
  }

  public static AppResources getInstance() {
    return INSTANCE;
  }

  /**
   * Returns the loader that loaded the given class, or the system class loader for classes of
   * the bootstrap loader.
   */
  public static ClassLoader classLoaderOf(Class<?> type) {
    ClassLoader loader = type.getClassLoader();
    // Classes of the bootstrap loader report a null class loader.
    return loader != null ? loader : ClassLoader.getSystemClassLoader();
  }

  /** The application icon, created on first use. */
  public synchronized ImageIcon getIcon() {
    if (icon == null) {
      // A new ARGB image starts with every pixel fully transparent.
      icon = new ImageIcon(new BufferedImage(ICON_SIZE, ICON_SIZE, BufferedImage.TYPE_INT_ARGB));
    }
    return icon;
  }
}
