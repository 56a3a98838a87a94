package calmelio;

/**
 * Looks up the action a menu or tool bar entry stands for.
 */
public interface ToolActions {

  /** The action of the key, null if this window has none for it. */
  ToolAction getAction(ActionKey key);

  default ToolAction resolve(ActionKey key) {
    // The same as getAction, null included.
    return getAction(key);
  }
}
