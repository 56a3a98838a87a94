package calmelio;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.ArrayList;
import java.util.List;

/**
 * The check-out wizard and the context its pages share: the repository profile (ConfirmPage),
 * the modules (SourceSelectionPage), the local directory (LocationStep) and the project
 * (ProjectNamePage). {@link #checkout(ActionContext)} runs it, checks the modules out and opens
 * the new project in the window.
 */
public final class ImportWizardContext extends WizardPanel {
  private final ApplicationContext application;
  private final MainFrame window;
  private final UserInput input;
  private final RepositorySettings repositorySettings;
  private final SourceSelectionPage sourcePage;
  private final LocationStep locationStep;
  private final ProjectNamePage namePage;

  private Profile profile;
  private ComparableItem[] modules = new ComparableItem[0];
  private File directory;
  private String path;
  private String projectName;
  private boolean busy;

  ImportWizardContext(ActionContext context) {
    super(new DefaultErrorHandler(context.getOwner()));
    DialogHost host = context.getOwner();
    this.application = Assert.notNull(context.getApplication());
    this.window = context.getWindow();
    this.input = new UserInput(host);
    StartupOptions options = application.getStartupOptions();
    this.repositorySettings = new RepositorySettings(options, application.getProjectRegistry());
    setTitle(Labels.translate("Check Out Module"));
    ConfirmPage profilePage = new ConfirmPage(this, ProfileList.load(), new ProgressComponent());
    this.sourcePage = new SourceSelectionPage(this, this, new ProgressComponent(), host);
    this.locationStep = new LocationStep(repositorySettings, host);
    this.locationStep.refreshModules();
    this.namePage = new ProjectNamePage(options, application.getEdition().isProfessional());
    this.namePage.createProject();
    // The steps appear in the order they are entered: profile, modules, location, project name.
    enterStep(profilePage);
    enterStep(sourcePage);
    enterStep(locationStep);
    enterStep(namePage);
    showFirstStep();
  }

  /**
   * Shows the wizard over the context's window; when it is finished, checks the modules out on the
   * window's task runner and opens the new project in the window.
   */
  public static void checkout(final ActionContext context) {
    final ImportWizardContext wizard = new ImportWizardContext(context);
    // A cancelled wizard leaves nothing created or checked out.
    if (!Dialogs.showDialog(wizard, context.getOwner())) {
      return;
    }
    wizard.startCheckout(context);
  }

  // the pages' context

  /** How running commands ask the user (passwords). */
  public UserInput getCommandEnvironment() {
    return input;
  }

  public ConnectionSettings getConnectionSettings() {
    return application.getStartupOptions().getConnectionSettings();
  }

  /** The global CVS options (gzip, history logging, read-only check-out). */
  public CvsSettings getCvsSettings() {
    return application.getStartupOptions().getProjectSettings();
  }

  public RepositorySettings getRepositorySettings() {
    return repositorySettings;
  }

  /** The chosen profile; the source page starts listing its modules with the toggle. */
  public void setProfile(Profile profile, ProgressToggle toggle) {
    this.profile = Assert.notNull(profile);
    sourcePage.attach(profile, toggle);
  }

  public void setModules(ComparableItem[] modules) {
    this.modules = Assert.notNull(modules);
  }

  /**
   * @param directory the local directory to check out into
   * @param path      the folder below it for the module, or null for the module's own path
   */
  public void setTarget(File directory, String path) {
    this.directory = directory;
    this.path = path;
  }

  public void setProjectName(String projectName) {
    this.projectName = projectName;
  }

  /** Passes what the pages chose on to the pages that depend on it. */
  public void fireChanged() {
    // A file lands in its repository folder: its name is no folder to suggest.
    locationStep.setModules(modules.length == 1 && modules[0] instanceof RepositoryFile ? new ComparableItem[0] : modules);
    File root = getProjectRoot();
    // Null until a directory and at least one module are chosen. The name page keeps its previous
    // default until then.
    if (root != null) {
      namePage.setDefaultName(root.getName());
    }
  }

  /**
   * While busy, Back, Next and Finish are disabled; afterwards they are enabled again as the
   * position of the current step allows.
   */
  public void setBusy(boolean busy) {
    this.busy = busy;
    if (busy) {
      disableNavigation();
      // A step change that is under way (a task starts as a step is left) enables the buttons
      // of the next step afterwards: disable them again once it is done.
      ThreadCheck.runLater(new Runnable() {
        @Override
        public void run() {
          // The flag is read again on the event thread, so a setBusy(false) in between keeps the
          // buttons it enabled.
          if (ImportWizardContext.this.busy) {
            disableNavigation();
          }
        }
      });
    } else {
      getNavigator().setBackEnabled(getPreviousStep() != null);
      getNavigator().setNextEnabled(getNextStep() != null);
    }
  }

  private void disableNavigation() {
    NavigationButtons navigator = getNavigator();
    navigator.setBackEnabled(false);
    navigator.setNextEnabled(false);
    // Next is off now, so the default action is Finish.
    navigator.getDefaultAction().setEnabled(false);
  }

  /** A workspace for the chosen profile. */
  public Workspace createWorkspace(WorkspaceKind kind, WorkspaceSettings settings) {
    try {
      Workspace workspace = new Workspace(profile, kind.createRoot(), settings);
      workspace.setWindow(window);
      return workspace;
    } catch (IOException e) {
      // Wrapped because the pages' callers declare no IOException.
      throw new UncheckedIOException(e);
    }
  }

  // the check-out

  /**
   * The folder a module is checked out into, as sent with -d: for a single module the path given
   * or the module's own path, for several their paths below the project's folder. A file lands
   * as a file in its repository folder.
   */
  private String getFolder(ComparableItem module) {
    // Example: the file "proj/src/A.java" gives "proj/src", and a top-level "A.java" gives "".
    // With several modules, "a" and "b" under the root "work" give "work/a" and "work/b".
    String folder = module.getLabel();
    if (module instanceof RepositoryFile) {
      folder = folder.substring(0, Math.max(0, folder.lastIndexOf('/')));
    }
    if (modules.length > 1) {
      // getProjectRoot calls getFolder only for a single module, so this branch never calls back
      // into it.
      return getProjectRoot().getName() + '/' + folder;
    }
    return path != null ? path : folder;
  }

  /**
   * The new project's directory: the single module's folder, or for several modules the path given
   * or the directory; the server makes the latter a working copy that holds them.
   */
  private File getProjectRoot() {
    // Null until both the directory and a module are set.
    if (directory == null || modules.length == 0) {
      return null;
    }
    if (modules.length == 1) {
      return new File(directory, getFolder(modules[0]));
    }
    // Example: directory /w with path "p" gives /w/p. Without a path the directory itself is the
    // root.
    return path != null ? new File(directory, path) : directory;
  }

  private void startCheckout(final ActionContext context) {
    // Several modules are checked out from the parent, so that their common folder gets its CVS.
    final File base = modules.length == 1 ? directory : getProjectRoot().getParentFile();
    final Workspace workspace = new Workspace(profile, base,
        WorkspaceSettings.create(getConnectionSettings(), namePage.getProject().getCvsSettings()));
    final LineListener output = JobBatch.outputOf(window);
    workspace.setListener((line, error) -> output.parseLine(line, error, false));
    final List<AbstractRequest> requests = new ArrayList<>();
    for (ComparableItem module : modules) {
      requests.add(new CheckoutRequest(new CvsFile(module.getLabel()), null, getFolder(module)));
    }
    window.getTaskRunner().submit(new ProgressTask() {
      @Override
      public void run(ProgressMonitor monitor, TaskCallback callback) {
        ErrorSink sink = new ErrorSink();
        // The base is created before the first request. If that fails, nothing is sent and the
        // check-out counts as failed.
        boolean ok = base.isDirectory() || base.mkdirs();
        try {
          // Stops at the first failed request or at a cancel; the later modules are not tried.
          for (int i = 0; ok && i < requests.size() && !monitor.isCancelled(); i++) {
            ok = workspace.execute(requests.get(i), monitor, input, sink);
          }
        } catch (OperationException e) {
          sink.addError(e.getMessage());
          ok = false;
        }
        // A cancel after the last request still counts as a failure.
        final boolean succeeded = ok && !monitor.isCancelled();
        final List<String> errors = sink.getErrors();
        // checkoutDone shows dialogs and opens the project, so it runs on the Swing event thread.
        ThreadCheck.runLater(new Runnable() {
          @Override
          public void run() {
            checkoutDone(context, succeeded, errors);
          }
        });
      }

      @Override
      public String toString() {
        return Labels.translate("Check Out");
      }
    }, 0, true);
  }

  private void checkoutDone(ActionContext context, boolean succeeded, List<String> errors) {
    if (!succeeded) {
      // The first error is the message. The full list is shown as details only when there is more
      // than one error.
      Dialogs.showError(Labels.translate("Check Out"),
          errors.isEmpty() ? Labels.translate("The module could not be checked out.") : errors.get(0),
          errors.size() > 1 ? String.join("\n", errors) : null, context.getOwner());
      return;
    }
    File root = getProjectRoot();
    // Success from the server is not enough. Without a CVS folder in the root, no project is
    // registered.
    if (!new File(root, "CVS").isDirectory()) {
      Dialogs.showError(Labels.translate("Check Out"),
          Labels.translate("Nothing was checked out into ") + root, null, context.getOwner());
      return;
    }
    Project project = namePage.getProject();
    project.setName(projectName);
    project.setPath(root);
    application.getProjectRegistry().addProject(project);
    context.openProject(project, null);
  }
}
