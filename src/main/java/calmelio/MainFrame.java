package calmelio;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.WindowConstants;

/**
 * A main window: menu bar, tool bar, the project view (tree, file table, output) and a status bar
 * with the progress of background tasks. Each window shows at most one project.
 */
public final class MainFrame {

  private final ApplicationContext application;
  private final JFrame frame;
  private final DialogHost dialogHost;
  private final ProgressComponent progressComponent = new ProgressComponent();
  private final ProgressView progressView;
  private final ProgressScheduler taskRunner;
  private final ActionContext actionContext;
  private final ActionRegistry actions;
  private final ViewConfig viewConfig;
  private final ConsolePanel view;
  private final StatusDisplay statusDisplay;
  private final StatusListener statusListener;
  private final AppToolBar toolBar = AppToolBar.create(Main.getTitle(), false);
  /** The tray icon of this window, made when it is first minimized; none before. */
  private TrayHandle tray;

  /** Opens a new window of the application and returns the action context of that window. */
  public static ActionContext create(ApplicationContext application) {
    return application.openWindow().getActionContext();
  }

  MainFrame(ApplicationContext application) {
    // The window and all its components must be built on the event thread.
    ThreadCheck.assertEdt();
    this.application = Assert.notNull(application);
    frame = new JFrame(Main.getTitle());
    // Closing goes through windowClosing, so the confirmation can stop it and close() runs on
    // every accepted close.
    frame.setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
    frame.addWindowListener(new WindowAdapter() {
      @Override
      public void windowClosing(WindowEvent e) {
        // With "ask for close" the user confirms closing the window first.
        if (application.getStartupOptions().getUiSettings().isAskForClose()
            && !Dialogs.confirmChoice(Main.getTitle(), "Close this window?", null, Labels.closeLabel(), false, dialogHost)) {
          return;
        }
        close();
      }

      @Override
      public void windowIconified(WindowEvent e) {
        // With "nest in system tray" a minimized window hides behind a tray icon, where the
        // platform has a tray (TrayFactory decides).
        if (application.getStartupOptions().getUiSettings().isNestInSystemTray()) {
          nestInTray();
        }
      }
    });
    // The listener above reads dialogHost only when the window is closed or minimized, which
    // happens only after the constructor has finished.
    dialogHost = DialogHost.of(frame);
    progressView = new ProgressView(progressComponent, progressComponent);
    // The task runner reports through progressView, so progressView has to exist first.
    taskRunner = new ProgressScheduler(progressView);
    actionContext = new ActionContext(application, this);
    actions = new ActionRegistry(actionContext);

    viewConfig = new ViewConfig(actionContext, actions, application.getUiSettings());
    view = new ConsolePanel(this, viewConfig, actions.getAction(ActionIds.OPEN_FILE),
        application.getActionSet(), application.getEdition());
    // The status bar shows the same progress component that feeds progressView.
    statusDisplay = new StatusDisplay(progressComponent.getComponent(), progressView.getCancelItem());
    statusListener = StatusUpdateHandler.create(this, statusDisplay);
    // The status info follows the tree selection.
    view.getTree().getSelectionModel().addListener(e -> statusListener.setInfo(view.getTree().getSelectionModel().getPath()));

    frame.setJMenuBar(DefaultMenus.createMenuBar().createMenuBar(actions, actions));
    updateToolBar();

    JPanel content = new JPanel(new BorderLayout());
    content.add(toolBar.getToolBar(), BorderLayout.NORTH);
    content.add(view.buildComponent(), BorderLayout.CENTER);
    content.add(statusDisplay.getComponent(), BorderLayout.SOUTH);
    frame.setContentPane(content);
    AppToolBar.applyMacStyle(frame, toolBar.getToolBar());

    // Default size and a position chosen by the platform, used when no bounds are stored.
    frame.setSize(new Dimension(900, 650));
    frame.setLocationByPlatform(true);
    // Stored bounds replace the defaults; a fresh settings file keeps them.
    application.getStartupOptions().getWindowBounds().getMainWindow().restore(frame);
  }

  /** Fills the tool bar with the actions of the settings' tool bar, e.g. after the Preferences changed it. */
  public void updateToolBar() {
    toolBar.clear();
    application.getUiSettings().getToolBar().bind(toolBar, actions);
    toolBar.getToolBar().revalidate();
    toolBar.getToolBar().repaint();
  }

  void show() {
    frame.setVisible(true);
  }

  public ApplicationContext getApplication() {
    return application;
  }

  public JFrame getFrame() {
    return frame;
  }

  /** The owner for dialogs opened from this window. */
  public DialogHost getDialogHost() {
    return dialogHost;
  }

  public ActionContext getActionContext() {
    return actionContext;
  }

  /** The configuration of the project view: actions, popup menus, file decoding. */
  public ViewConfig getViewConfig() {
    return viewConfig;
  }

  /** The actions of this window by key. */
  public ActionRegistry getActions() {
    return actions;
  }

  /** Runs background tasks one after another, showing their progress in the status bar. */
  public ProgressScheduler getTaskRunner() {
    return taskRunner;
  }

  /** The project view of this window. */
  public ConsolePanel getView() {
    return view;
  }

  /** The project shown in this window, or null. */
  public Project getProject() {
    return view.getProject();
  }

  /** Shows "project - CalmeLio" while a project is open, otherwise just the program name. */
  public void updateTitle() {
    Project project = view.getProject();
    // For example "web - CalmeLio" while the project "web" is open.
    frame.setTitle(project == null ? Main.getTitle() : project.getName() + " - " + Main.getTitle());
  }

  /**
   * Closes the current project, if any, and opens the given one in this window; done runs on the
   * event thread once the project has been loaded.
   */
  public void openProject(Project project, Runnable done) {
    ThreadCheck.assertEdt();
    // Closing first saves the project list together with the old project's view state.
    closeProject();
    // Busy stays on until the load callback runs, or until the check below finds the project was
    // not opened.
    statusListener.setBusy(true);
    view.open(project, () -> {
      statusListener.setBusy(false);
      if (done != null) {
        done.run();
      }
    });
    // A project whose directory is gone is not opened, and no load task ends the busy state.
    if (view.getProject() != project) {
      statusListener.setBusy(false);
    } else {
      // projects.xml keeps a new project even if the program does not end normally.
      application.getProjectRegistry().save();
    }
  }

  /** Reads the files of this window's project from disk again. */
  public void rescan() {
    Project project = view.getProject();
    if (project != null) {
      // Opening the same project again closes it first, and that reload reads its files from disk.
      openProject(project, null);
    }
  }

  /** Closes the project of this window and saves the project list, so its view state is kept. */
  public void closeProject() {
    if (view.getProject() != null) {
      view.close();
      application.getProjectRegistry().save();
    }
  }

  /** Lets the user rename the project of this window. */
  public void renameProject() {
    Project project = view.getProject();
    if (project != null && RenameProjectDialog.showRenameDialog(project, false, dialogHost)) {
      application.getProjectRegistry().save();
      updateTitle();
    }
  }

  /** Opens another, empty main window. */
  public void newWindow() {
    application.openWindow();
  }

  /** Brings this window in front of the others. */
  public void toFront() {
    // Clears only the iconified bit, so a maximized window comes back maximized.
    frame.setExtendedState(frame.getExtendedState() & ~JFrame.ICONIFIED);
    frame.toFront();
    frame.requestFocus();
  }

  /**
   * Shows the welcome dialog and does what the user chose there: check out a project, make a
   * project of an existing working copy, create a module from a local directory, or open a known
   * project.
   */
  public void showWelcomeDialog() {
    ProjectChoicePage page = new ProjectChoicePage(application.getProjectRegistry());
    // A cancelled dialog does nothing.
    if (!Dialogs.showDialog(new WelcomeWizard(page, dialogHost), dialogHost)) {
      return;
    }
    if (page.getSelectedProject() != null) {
      OpenProjectAction.openProject(page.getSelectedProject(), actionContext, Boolean.FALSE);
    } else if (page.isWorkingCopySelected()) {
      // A working copy goes through the New Project action, using an event built for this window.
      actions.getAction(ActionIds.NEW_PROJECT).actionPerformed(
          new java.awt.event.ActionEvent(frame, java.awt.event.ActionEvent.ACTION_PERFORMED, "newProject"));
    } else if (page.isCheckoutSelected()) {
      ImportWizardContext.checkout(actionContext);
    } else {
      CreateModuleWizard.createModule(actionContext);
    }
  }

  /** The one-page wizard of the welcome dialog. */
  private static final class WelcomeWizard extends WizardPanel {
    WelcomeWizard(ProjectChoicePage page, DialogHost host) {
      super(new DefaultErrorHandler(host));
      setTitle(Messages.welcomeTitle());
      enterStep(page);
      showFirstStep();
    }
  }

  /** Hides the window behind its tray icon, made on first use; clicking the icon shows it again. */
  private void nestInTray() {
    // The first minimize only creates the icon and hands it frame::setVisible. Later minimizes
    // hide the window here, except with a NoopTray, where the window stays visible.
    if (tray == null) {
      java.util.Set icons = java.util.Collections.singleton(AppResources.getInstance().getIcon());
      tray = TrayFactory.create(true, frame::setVisible, icons, icons, null, new javax.swing.JPopupMenu());
      tray.setToolTip(frame.getTitle());
      tray.addActionListener(e -> {
        frame.setVisible(true);
        // NORMAL undoes the minimize; a maximized state is not restored here.
        frame.setExtendedState(JFrame.NORMAL);
        frame.toFront();
      });
    } else if (!(tray instanceof NoopTray)) {
      frame.setVisible(false);
    }
  }

  /** Closes the project, stores the window bounds and disposes the window. */
  public void close() {
    // The project is closed and saved first. The bounds are stored while the frame still exists.
    // The application hears about the close last, after dispose.
    closeProject();
    application.getStartupOptions().getWindowBounds().getMainWindow().store(frame);
    frame.dispose();
    application.windowClosed(this);
  }

  /** Ends the program: closes every window and saves the settings. */
  public void exit() {
    application.exit();
  }
}
