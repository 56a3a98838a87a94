package calmelio;

import java.net.URL;

/**
 * Schedules a check for the latest release information, depending on whether
 * checks are enabled.
 */
public final class UpdateCheck {

  private final URL url;
  private final ReleaseInfo release;
  private final boolean enabled;

  /**
   * Constructor.
   *
   * @param url
   *          URL to retrieve the last release information from.
   * @param releaseInfo
   *          Information about the currently running application version.
   * @param enabled
   *          <code>true</code> if update checks are enabled in general (as
   *          opposed to the user setting).
   */
  public UpdateCheck(URL url, ReleaseInfo releaseInfo, boolean enabled) {
    this.url = (URL) Assert.notNull(url);
    this.release = (ReleaseInfo) Assert.notNull(releaseInfo);
    this.enabled = enabled;
  }

  /**
   * Schedule the update check task unless checks are disabled or the last
   * check was too recent.
   *
   * @param settings
   *          User's update check settings.
   * @param doUpdate
   *          <code>true</code> if an explicit check was requested.
   *          <code>false</code> if this is a background check.
   * @param host
   *          Dialog host that may (but does not have to) open a dialog.
   * @param runner
   *          Thread scheduler to dispatch the task.
   * @param force
   *          if set to <code>true</code>, check even if last check too early.
   * @param messages
   *          Message provider.
   */
  public void check(UpdateCheckSettings settings, boolean doUpdate,
      DialogHost host, TaskScheduler runner, boolean force,
      MessageProvider messages) {
    // only perform the check if enabled
    if (!doUpdate) {
      if (!enabled)
        return;
      if (!force) {
        if (!settings.isEnabled()) {
          UpdateCheckTask.LOG.info("Update Check disabled.");
          return;
        }
        if (!CheckInterval.isDue(settings.getLastCheckTime(), settings
            .getCheckInterval())) {
          UpdateCheckTask.LOG.info("Last Update Check too early.");
          return;
        }
      }
    } else if (!enabled) {
      Dialogs.showMessage("Update Check",
          "Update Check has been disabled in the system properties.", null,
          host);
      return;
    }

    runner.submit(new UpdateCheckTask(url, release, doUpdate, host, settings,
        messages), 0, doUpdate);
  }

}
