package calmelio;

/**
 * Provides the message that is presented to the user for an update check.
 */
public interface MessageProvider {

  /**
   * Determine the message to display to the user based on the settings.
   *
   * @param doUpdate
   *          <code>true</code> if an explicit check was requested.
   *          <code>false</code> if this is a background check.
   * @param settings
   *          User's update check settings.
   * @return Update message.
   */
  String getMessage(boolean doUpdate, UpdateCheckSettings settings);

}
