package calmelio;

/**
 * Something that can be enabled and disabled.
 */
public interface Enablable {
  /**
   * Each implementation decides what enabling covers.
   */
  void setEnabled(boolean enabled);
}
