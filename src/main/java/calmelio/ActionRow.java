package calmelio;

import java.util.Map;

import javax.swing.KeyStroke;

/**
 * A row of the keyboard shortcuts table: an action of a window's menu bar with its current
 * keystroke (taken from the window when the row is made) and the default keystrokes of the window.
 */
final class ActionRow implements ActionItem {

  private final ActionLookup window;
  private final MenuBarDefinition menuBar;
  private final ActionKey key;
  private final String name;
  private final String menu;
  /**
   * Kept as given, not copied; the registry passes a read-only view.
   */
  private final Map defaults;
  private KeyStroke stroke;

  /**
   * @param menu the top-level menu that holds the action
   * @param defaults the default keystrokes of the window's actions (ActionKey to KeyStroke)
   */
  ActionRow(ActionLookup window, MenuBarDefinition menuBar, ActionKey key, String name, String menu, Map defaults) {
    this.window = window;
    this.menuBar = menuBar;
    this.key = key;
    this.name = name;
    this.menu = menu;
    this.defaults = defaults;
    // Read once here; setKeyStroke later changes only the row until the page is applied, and
    // changes in the window are not seen.
    this.stroke = window.getKeyStroke(key);
  }

  @Override
  public ActionLookup getWindow() {
    return window;
  }

  @Override
  public MenuBarDefinition getMenuBar() {
    return menuBar;
  }

  @Override
  public ActionKey getKey() {
    return key;
  }

  /** The name of the action as the menu shows it. */
  public String getName() {
    return name;
  }

  @Override
  public String getLabel() {
    // E.g. menu "File" and name "Exit" give "File > Exit".
    return menu + " > " + name;
  }

  public Map getDefaults() {
    return defaults;
  }

  @Override
  public KeyStroke getKeyStroke() {
    return stroke;
  }

  /**
   * Same value as getKeyStroke.
   */
  public KeyStroke getStroke() {
    return getKeyStroke();
  }

  @Override
  public void setKeyStroke(KeyStroke stroke) {
    this.stroke = stroke;
  }
}
