package calmelio;

import javax.swing.KeyStroke;

/**
 * A window as the keyboard shortcuts page sees it: its name and the names and current keystrokes
 * of its actions.
 */
interface ActionLookup {

  /** The name of the window. */
  String getName();

  /** The name of the action as the window's menus show it. */
  String name(ActionKey key);

  /** The accelerator the action has now, null for none. */
  KeyStroke getKeyStroke(ActionKey key);
}
