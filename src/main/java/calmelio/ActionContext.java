package calmelio;

/**
 * What a window-level command acts on: the application and, if there is one, the main window the
 * command was started from.
 */
public class ActionContext {

  private final ApplicationContext application;
  private final MainFrame window;

  /**
   * @param application the running application
   * @param window the window of the command, null when it runs without a window
   */
  public ActionContext(ApplicationContext application, MainFrame window) {
    this.application = Assert.notNull(application);
    this.window = window;
  }

  public ApplicationContext getApplication() {
    return application;
  }

  public boolean hasWindow() {
    return window != null;
  }

  /** The window of the command; only valid when {@link #hasWindow()} is true. */
  public MainFrame getWindow() {
    // Fails through Assert when there is no window, so callers check hasWindow first.
    Assert.notNull(window);
    return window;
  }

  /** The project shown in the window, null when there is none. */
  public Project getProject() {
    // Like prepareCurrentWindow and openProject, this goes through getWindow and needs a window.
    return getWindow().getProject();
  }

  /** Parent for dialogs: the window, or no parent when there is no window. */
  public DialogHost getOwner() {
    // Null when there is no window, so dialogs then open without a parent.
    return window != null ? window.getDialogHost() : null;
  }

  /** Closes the project shown in the window so that another one can be opened in it. */
  public void prepareCurrentWindow() {
    getWindow().closeProject();
  }

  /**
   * Opens the project in the window of this context.
   *
   * @param done run when the project has been opened, may be null
   */
  public void openProject(Project project, Runnable done) {
    getWindow().openProject(project, done);
  }

  /** The same as {@link #getOwner()}. */
  public DialogHost getDialogHost() {
    return getOwner();
  }
}
