package calmelio;

import java.awt.Dimension;
import java.awt.Font;

import javax.swing.JComponent;
import javax.swing.JTextArea;
import javax.swing.UIManager;

/**
 * A read-only text of several lines that wraps at word boundaries, such as the description on
 * top of a page. It is an editor without label that spans the full width of a form.
 */
public final class TextBlock extends JTextArea implements EditorSpec {
  /**
   * Zero means no wrap width of its own, so the block takes the width the layout gives it.
   */
  private final int wrapWidth;

  private TextBlock(String text, Font font, int wrapWidth) {
    super(text);
    this.wrapWidth = wrapWidth;
    setFont(font);
    setEditable(false);
    setFocusable(false);
    // Not focusable, so keyboard focus skips it like a label.
    setOpaque(false);
    setLineWrap(true);
    setWrapStyleWord(true);
    setBorder(null);
    setForeground(UIManager.getColor("Label.foreground"));
  }

  /** A block that takes the width of its place in the layout. */
  public static TextBlock create(String text, Font font) {
    return new TextBlock(text, font, 0);
  }

  /** A block whose preferred size wraps the text at the given width in pixels. */
  public static TextBlock create(String text, Font font, int width) {
    return new TextBlock(text, font, width);
  }

  @Override
  public Dimension getPreferredSize() {
    // Before the first layout the width is still 0, and a wrapping text area then reports the
    // preferred size of unwrapped text. Sizing it to the wrap width first makes the preferred
    // height that of the text wrapped at that width.
    if (wrapWidth > 0 && getWidth() == 0)
      setSize(wrapWidth, Short.MAX_VALUE);
    return super.getPreferredSize();
  }

  @Override
  public JComponent getLabel() {
    return null;
  }

  @Override
  public JComponent getField() {
    return this;
  }

  @Override
  public boolean isFullWidth() {
    return true;
  }

  @Override
  public boolean isGrowing() {
    return false;
  }
}
