package calmelio;

import javax.swing.Icon;

/**
 * One entry of the tool bar editor: an action with its icon and text, or a separator (no action).
 */
final class ToolbarEntry {

  final ActionKey action;
  final Icon icon;
  final String text;

  ToolbarEntry(ActionKey action, Icon icon, String text) {
    this.action = action;
    this.icon = icon;
    this.text = text;
  }

  boolean isSeparator() {
    // A separator is recognized only by its null action; icon and text play no part.
    return action == null;
  }
}
