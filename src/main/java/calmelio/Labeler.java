package calmelio;

/**
 * Gives the text shown for an action in menu editors and shortcut tables.
 */
public interface Labeler {

  /**
   * The text naming the action with this key in editors and tables.
   */
  String getLabel(ActionKey key);
}
