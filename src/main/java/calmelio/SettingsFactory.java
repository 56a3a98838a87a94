package calmelio;

/**
 * Creates an empty instance of a stored type, which the reader then fills.
 *
 * @see SettingsRegistry#register
 */
public interface SettingsFactory {
  /**
   * Returns a new, empty instance on each call; the reader then fills it.
   */
  Persistable create();
}
