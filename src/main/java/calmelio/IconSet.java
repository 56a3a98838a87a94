package calmelio;

import java.awt.image.BufferedImage;
import javax.swing.Icon;
import javax.swing.ImageIcon;

/**
 * The folder icons of the history directory tree, each in a normal and a focused variant
 * (blank placeholders of 16x16 until real images exist).
 */
enum IconSet {
  FOLDER, FOLDER_WITH_ENTRIES, ROOT_FOLDER, ROOT_FOLDER_WITH_ENTRIES;

  /**
   * Each constant gets its own two blank icons when the enum is initialised. Every icon call
   * returns the same instances.
   */
  private final Icon normal = blank();
  private final Icon focused = blank();

  /** The focused or the normal variant. */
  public Icon icon(boolean focusedVariant) {
    return focusedVariant ? focused : normal;
  }

  private static Icon blank() {
    return new ImageIcon(new BufferedImage(16, 16, BufferedImage.TYPE_INT_ARGB));
  }
}
