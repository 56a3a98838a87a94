package calmelio;

import java.awt.Component;
import java.awt.Container;

import javax.swing.text.JTextComponent;

/** Focus helpers for text inputs. */
final class TextFocus {
  private TextFocus() {
  }

  /** Clears the text selection of the text component in or below the component (caret at the end). */
  static void clearSelection(Component component) {
    if (component instanceof JTextComponent) {
      JTextComponent text = (JTextComponent) component;
      // Moving the caret to the end of the document collapses any selection.
      text.setCaretPosition(text.getDocument().getLength());
    } else if (component instanceof Container) {
      // Every text component below the container is cleared, not only the first one found.
      for (Component child : ((Container) component).getComponents()) {
        clearSelection(child);
      }
    }
  }
}
