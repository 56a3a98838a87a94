package calmelio;

import javax.swing.UIManager;

/**
 * Tells which look and feel is installed.
 */
public final class LookAndFeelCheck {
  private LookAndFeelCheck() {
  }

  /** True when the Quaqua look and feel (an Aqua look alike) is in use. */
  public static boolean isQuaqua() {
    // Matches the class name, case ignored, so no Quaqua class needs to be on the class path.
    return UIManager.getLookAndFeel().getClass().getName().toLowerCase().contains("quaqua");
  }
}
