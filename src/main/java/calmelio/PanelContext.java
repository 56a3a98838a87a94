package calmelio;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.swing.AbstractButton;
import javax.swing.JComponent;
import javax.swing.JLabel;

/**
 * Gives the buttons, menus and field labels of one panel or menu bar distinct keyboard mnemonics.
 * Controls are added in the order of their importance; finish then gives each the first letter
 * or digit of its text that no earlier one took. Items that already have a mnemonic keep it.
 */
public final class PanelContext {
  private final List<JComponent> items = new ArrayList<>();

  private PanelContext() {
  }

  public static PanelContext create() {
    return new PanelContext();
  }

  /** Adds a button, menu, menu item or a field's label (a JLabel). */
  public void add(JComponent item) {
    // Only these two kinds have the mnemonic setters that finish uses.
    if (!(item instanceof AbstractButton) && !(item instanceof JLabel))
      throw new IllegalArgumentException("needs a button or a label: " + item);
    items.add(item);
  }

  /** Same as {@link #finish()}. */
  public void apply() {
    // Calling finish again is harmless: items that already have a mnemonic are skipped.
    finish();
  }

  /** Assigns the mnemonics of all items added so far. */
  public void finish() {
    // Mnemonics set beforehand are reserved first, so no new one repeats them whatever the order
    // of the items.
    Set<Character> used = new HashSet<>();
    for (JComponent item : items) {
      int m = mnemonic(item);
      if (m != 0)
        used.add(Character.toUpperCase((char) m));
    }
    for (JComponent item : items) {
      if (mnemonic(item) != 0)
        continue;
      String text = item instanceof AbstractButton ? ((AbstractButton) item).getText() : ((JLabel) item).getText();
      // HTML texts get no mnemonic, since the displayed index would point into the markup.
      if (text == null || text.startsWith("<html>"))
        continue;
      for (int i = 0; i < text.length(); i++) {
        char c = Character.toUpperCase(text.charAt(i));
        // Only ASCII letters and digits qualify. used.add is false for a taken one, so the next
        // character is tried. For example, "Open" then "Options" get O and P.
        if (c < 128 && Character.isLetterOrDigit(c) && used.add(c)) {
          // The upper-case letter serves as the key code, since letter key codes equal their
          // upper-case ASCII values.
          if (item instanceof AbstractButton) {
            ((AbstractButton) item).setMnemonic(c);
            ((AbstractButton) item).setDisplayedMnemonicIndex(i);
          } else {
            ((JLabel) item).setDisplayedMnemonic(c);
            ((JLabel) item).setDisplayedMnemonicIndex(i);
          }
          // One mnemonic per item; an item whose characters are all taken gets none.
          break;
        }
      }
    }
  }

  private static int mnemonic(JComponent item) {
    return item instanceof AbstractButton ? ((AbstractButton) item).getMnemonic() : ((JLabel) item).getDisplayedMnemonic();
  }

  public void track(JComponent item) {
    add(item);
  }

  /**
   * All four factory methods give the same plain context.
   */
  public static PanelContext createShared() {
    return create();
  }

  public static PanelContext createAligned() {
    return create();
  }

  public static PanelContext createSimple() {
    return create();
  }

  public static PanelContext defaults() {
    return create();
  }

  /** The same as {@link #finish()}. */
  public void build() {
    finish();
  }

  /** The same as {@link #finish()}: ends the panel's registration. */
  public void dispose() {
    finish();
  }
}
