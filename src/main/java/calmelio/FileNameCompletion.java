/*
 * Binds Ctrl+Space to an action that finds the run of name characters just before the caret and
 * asks the completion source for names starting with it. Only the missing rest of a name is
 * inserted at the caret, either at once for a single match or when the user picks an item from a
 * popup for several. No match does nothing.
 */
package calmelio;

import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.KeyStroke;
import javax.swing.text.BadLocationException;
import javax.swing.text.JTextComponent;

/**
 * Ctrl+Space in a text component completes the word before the caret to a file name of the
 * completion source: one match is inserted at once, several are offered in a popup menu.
 */
final class FileNameCompletion {
  private static final String ACTION = "completeFileName";

  private FileNameCompletion() {
  }

  public static void install(final JTextComponent text, final FileCompletionSource source) {
    // The plain input map is the one used while the component has the focus.
    text.getInputMap().put(KeyStroke.getKeyStroke(KeyEvent.VK_SPACE, InputEvent.CTRL_DOWN_MASK), ACTION);
    text.getActionMap().put(ACTION, new AbstractAction() {
      @Override
      public void actionPerformed(ActionEvent e) {
        complete(text, source);
      }
    });
  }

  private static void complete(final JTextComponent text, FileCompletionSource source) {
    final int caret = text.getCaretPosition();
    String before = text.getText().substring(0, caret);
    int start = caret;
    // For "see Main.ja" with the caret at the end, the scan stops at the space, so prefix is
    // "Main.ja"; a caret right after a space gives an empty prefix, which every name matches.
    while (start > 0 && isNameChar(before.charAt(start - 1))) {
      start--;
    }
    final String prefix = before.substring(start);
    List<String> names = source.complete(prefix);
    if (names.size() == 1) {
      // With the single match "Main.java" only "va" is inserted.
      insert(text, caret, names.get(0).substring(prefix.length()));
    } else if (names.size() > 1) {
      JPopupMenu menu = new JPopupMenu();
      for (final String name : names) {
        JMenuItem item = new JMenuItem(name);
        // Each item inserts at the caret position captured when completion started, not where the
        // caret is when the item is chosen.
        item.addActionListener(e -> insert(text, caret, name.substring(prefix.length())));
        menu.add(item);
      }
      try {
        // Opens the menu just below the caret's line; if the caret position has no view, it falls
        // back to the component's top left corner.
        Rectangle r = text.modelToView2D(caret).getBounds();
        menu.show(text, r.x, r.y + r.height);
      } catch (BadLocationException e) {
        menu.show(text, 0, 0);
      }
    }
  }

  private static boolean isNameChar(char c) {
    return Character.isLetterOrDigit(c) || c == '.' || c == '_' || c == '-';
  }

  /**
   * Moves the caret to the end of the inserted text so typing continues after the completed name.
   */
  private static void insert(JTextComponent text, int position, String rest) {
    try {
      text.getDocument().insertString(position, rest, null);
      text.setCaretPosition(position + rest.length());
    } catch (BadLocationException e) {
      throw new IllegalStateException(e);
    }
  }
}
