package calmelio;

/**
 * A control whose enabled state follows another control; see {@link Bindings}.
 */
public interface Binding {
  /**
   * Called with the computed state each time the master check box changes.
   */
  void setEnabled(boolean enabled);
}
