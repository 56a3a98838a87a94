package calmelio;

import java.awt.Font;

import javax.swing.UIManager;

/**
 * The fonts of the user interface texts, derived from the look and feel's label font: regular
 * text, smaller hints below fields, and page titles.
 */
public final class TextStyle {
  private TextStyle() {
  }

  /** The font of regular labels and descriptions. */
  public static Font regular() {
    Font f = UIManager.getFont("Label.font");
    // Fallback when the look and feel defines no label font.
    return f != null ? f : new Font(Font.DIALOG, Font.PLAIN, 12);
  }

  /** A smaller font for hints and notes. */
  public static Font hint() {
    Font f = regular();
    // One point smaller, but never below 9: 12 gives 11, 9 stays 9, and 8 becomes 9.
    return f.deriveFont(Font.PLAIN, Math.max(9f, f.getSize2D() - 1f));
  }

  /** A larger bold font for page titles. */
  public static Font titleFont() {
    Font f = regular();
    // Two points larger and bold: 12 gives 14.
    return f.deriveFont(Font.BOLD, f.getSize2D() + 2f);
  }

  public static Font plain() {
    return regular();
  }

  public static Font bodyFont() {
    return regular();
  }
}
