package calmelio;

import javax.swing.JLabel;

/**
 * The title line above a page: one line of text, left aligned, that never takes the focus.
 */
public final class TitleLabel extends JLabel {

  public TitleLabel(String text) {
    super(text);
    // LEADING follows the component orientation, so the title sits on the right for right-to-left
    // text.
    setHorizontalAlignment(LEADING);
    // Not focusable, so keyboard traversal passes over the title.
    setFocusable(false);
  }
}
