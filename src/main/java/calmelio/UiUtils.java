package calmelio;

import java.awt.Dimension;
import java.awt.Font;

import javax.swing.JScrollPane;

/**
 * The helpers of {@link UiUtil} under the name the output pane uses.
 */
public final class UiUtils {
  private UiUtils() {
  }

  public static Font getFixedFont() {
    // This delegates, so both classes always give the same font.
    return UiUtil.getFixedFont();
  }

  public static void setPreferredSize(JScrollPane pane, Dimension size) {
    UiUtil.setPreferredSize(pane, size);
  }
}
