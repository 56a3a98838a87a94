package calmelio;

/**
 * The project options of the startup settings, as the projects page edits them: whether the
 * project dialog is shown or the last project is opened at startup (the startup mode), and how
 * many recent projects are offered.
 */
public final class ProjectsPreferences {
  private final StartupOptions options;

  public ProjectsPreferences(StartupOptions options) {
    this.options = Assert.notNull(options);
  }

  public boolean isShowDialog() {
    // Only one startup mode holds at a time, so this and isOpenLastProject are never both true.
    return options.getStartupMode() == StartupAction.SHOW_DIALOG;
  }

  /** Turns showing the dialog on, or off (then nothing is done at startup unless set otherwise). */
  public void setShowDialog(boolean showDialog) {
    // Turning this off changes the mode only if it is the current one, so it does not undo
    // open-last.
    if (showDialog)
      options.setStartupMode(StartupAction.SHOW_DIALOG);
    else if (isShowDialog())
      options.setStartupMode(StartupAction.DO_NOTHING);
  }

  public boolean isOpenLastProject() {
    return options.getStartupMode() == StartupAction.OPEN_LAST_PROJECT;
  }

  /** Turns opening the last project on, or off (then nothing is done unless set otherwise). */
  public void setOpenLast(boolean openLast) {
    // Turning this off changes the mode only if it is the current one, so it does not undo
    // show-dialog.
    if (openLast)
      options.setStartupMode(StartupAction.OPEN_LAST_PROJECT);
    else if (isOpenLastProject())
      options.setStartupMode(StartupAction.DO_NOTHING);
  }

  public int getRecentCount() {
    return options.getRecentProjectCount();
  }

  public void setRecentCount(int count) {
    // Passed on unchecked; no range is enforced here.
    options.setRecentProjectCount(count);
  }
}
