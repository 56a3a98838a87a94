package calmelio;

import java.io.IOException;
import java.io.UncheckedIOException;

/** Opens the repository browser for a repository, e.g. that of the selected project folder. */
public final class RepositoryOpener {
  private RepositoryOpener() {
  }

  /**
   * Shows the repository browser for the profile over the window; with no profile (nothing
   * selected, or a folder outside any working copy) the user is told so.
   */
  public static void open(MainFrame window, Profile profile) {
    DialogHost host = window.getDialogHost();
    if (profile == null) {
      Dialogs.showInfo(Labels.translate("Repository Browser"),
          Labels.translate("Please select a folder of a working copy."), null, host);
      return;
    }
    ApplicationContext app = window.getApplication();
    StartupOptions options = app.getStartupOptions();
    // The stored profile is preferred because it knows the password. The given profile is used
    // only when no stored profile has the same CVSROOT.
    Profile stored = findStored(profile);
    final Profile repository = stored != null ? stored : profile;
    final WorkspaceSettings settings = WorkspaceSettings.create(options.getConnectionSettings(), options.getProjectSettings());
    final UserInput input = new UserInput(host);
    final ProgressToggle toggle = new ProgressToggle(new ProgressComponent());
    TreeSource source = new TreeSource() {
      @Override
      public Workspace getWorkspace() {
        try {
          // Each call makes a new temporary root, so every workspace the browser asks for is
          // separate. The IOException is rethrown unchecked because getWorkspace declares none.
          return new Workspace(repository, WorkspaceKind.temporary().createRoot(), settings);
        } catch (IOException e) {
          throw new UncheckedIOException(e);
        }
      }

      @Override
      public void runTask(Operation task) {
        // Tasks run through the progress toggle, and any input they ask for is shown over the
        // window's dialog host.
        toggle.start(WorkspaceTaskRunner.create(task, input, host));
      }
    };
    RepositoryBrowserDialog dialog = new RepositoryBrowserDialog(source, repository,
        new RepositorySettings(options, app.getProjectRegistry()));
    Dialogs.showDialog(dialog, host);
  }

  /** The stored profile with the same CVSROOT (it knows the password), or null. */
  private static Profile findStored(Profile profile) {
    return ProfileList.load().findStored(profile);
  }
}
