package calmelio;

import javax.swing.KeyStroke;

/**
 * One menu action of a window on the keyboard shortcuts page, with the keystroke it is going to
 * have; the menu bar takes it when the page is applied.
 */
interface ActionItem {

  /** The window the item belongs to. */
  ActionLookup getWindow();

  /** The menu bar of the window; items of one menu bar may not share a keystroke. */
  MenuBarDefinition getMenuBar();

  /** The key under which the menu bar keeps the item's accelerator. */
  ActionKey getKey();

  /** The menu and the name of the item, as messages name it. */
  String getLabel();

  /** The keystroke, null for none. */
  KeyStroke getKeyStroke();

  /**
   * Records the keystroke until the page is applied; null removes the accelerator.
   */
  void setKeyStroke(KeyStroke stroke);
}
