package calmelio;

import javax.swing.UIManager;

/**
 * Facts about the installed look and feel.
 */
public final class LookAndFeelInfo {

  /**
   * Whether the platform's native look and feel is installed; the Mac dock integration relies on
   * it.
   */
  public static boolean isAvailable() {
    // A null look and feel counts as not native.
    return UIManager.getLookAndFeel() != null && UIManager.getLookAndFeel().isNativeLookAndFeel();
  }

  private LookAndFeelInfo() {
  }
}
