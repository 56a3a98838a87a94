package calmelio;

import java.awt.Color;

/**
 * Default colours of the text views, used by {@link ColorSettings} until the user picks others.
 */
final class DefaultColors {
  /** Light grey for the marks that show spaces, tabs and line ends. */
  static final Color WHITESPACE_FOREGROUND = new Color(192, 192, 192);
  static final Color EDITABLE_BACKGROUND = Color.WHITE;
  /** A faint grey, so read-only text stands apart from editable text. */
  static final Color READ_ONLY_BACKGROUND = new Color(245, 245, 245);
  /**
   * Darker than READ_ONLY_BACKGROUND (232 against 245 per channel), so the gutter differs from
   * both text backgrounds.
   */
  static final Color GUTTER_BACKGROUND = new Color(232, 232, 232);

  private DefaultColors() {
  }
}
