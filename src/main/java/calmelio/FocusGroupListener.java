package calmelio;

/**
 * Hears when another focus group becomes the active one.
 */
public interface FocusGroupListener {

  /** The group now active, or null when none (or only a disabled one) is. */
  void onGroupChanged(FocusGroup group);
}
