package calmelio;

import java.util.Collection;

import javax.swing.Icon;

/**
 * The actions the tool bar editor offers, with their icons and texts.
 */
public interface ToolbarSource {

  /** The keys of the actions the tool bar may hold; see {@link ActionSet#getToolBarActions}. */
  Collection actions(boolean withProjectActions);

  /**
   * The icon shown for the action in the tool bar editor.
   */
  Icon iconFor(ActionKey key);

  String textFor(ActionKey key);
}
