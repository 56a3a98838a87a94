package calmelio;

import javax.swing.JLabel;

/**
 * Styles shared by components.
 */
final class Components {

  private Components() {
  }

  /** Shows the label in the smaller font of hints. */
  static void styleAsHint(JLabel label) {
    // All hints take their font from TextStyle, so changing it there restyles every hint.
    label.setFont(TextStyle.hint());
  }
}
