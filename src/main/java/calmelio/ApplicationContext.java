package calmelio;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The running application: the global settings (settings.xml), the project registry
 * (projects.xml), the customized menus (uiSettings.xml) and the open main windows. Closing the last window saves both files and ends the
 * program.
 */
public final class ApplicationContext {

  /**
   * Category name used to configure this class's logging.
   */
  private static final Logger log = LoggerFactory.getLogger("sm.application");

  private final StartupOptions startupOptions;
  private final ProjectRegistry projectRegistry;
  private final UiSettings uiSettings;
  private final ActionSet actionSet;
  private final EditionInfo edition = new EditionInfo();
  private final HelpSet helpSet = new HelpSet();
  /** Scanned working-copy directories (File) to their tree nodes (RepoPath), filled by scans. */
  private final Map fileCache = Collections.synchronizedMap(new HashMap());
  private final List<MainFrame> windows = new ArrayList<>();

  public ApplicationContext(StartupOptions startupOptions, ProjectRegistry projectRegistry,
      UiSettings uiSettings, ActionSet actionSet) {
    this.startupOptions = Assert.notNull(startupOptions);
    this.projectRegistry = Assert.notNull(projectRegistry);
    this.uiSettings = Assert.notNull(uiSettings);
    this.actionSet = Assert.notNull(actionSet);
    // A static link to this context; a later context replaces it.
    ConnectionLog.application = this;
  }

  public StartupOptions getStartupOptions() {
    return startupOptions;
  }

  /** The same as {@link #getStartupOptions()}: the preferences (settings.xml). */
  public StartupOptions getPreferences() {
    return startupOptions;
  }

  public ProjectRegistry getProjectRegistry() {
    return projectRegistry;
  }

  /** The popup menus and the tool bar as the user customized them. */
  public UiSettings getUiSettings() {
    return uiSettings;
  }

  /** The actions each customizable menu may hold. */
  public ActionSet getActionSet() {
    return actionSet;
  }

  /** The help of the application, shared by all windows so that only one help window opens. */
  public HelpSet getHelpSet() {
    return helpSet;
  }

  /**
   * The tree nodes of all scanned working-copy directories, keyed by directory; scans of any
   * window add to it, from worker threads.
   */
  public Map getFileCache() {
    return fileCache;
  }

  public EditionInfo getEdition() {
    return edition;
  }

  /** Creates, registers and shows a new main window without a project. */
  public MainFrame openWindow() {
    // The windows list is a plain ArrayList, so it is touched only on the event thread.
    ThreadCheck.assertEdt();
    MainFrame frame = new MainFrame(this);
    if (!windows.isEmpty()) {
      // A further window is shifted a little, so that it does not hide the previous one exactly.
      java.awt.Point previous = windows.get(windows.size() - 1).getFrame().getLocation();
      // A previous window at (100, 80) places the new one at (130, 110).
      frame.getFrame().setLocation(previous.x + 30, previous.y + 30);
    }
    windows.add(frame);
    frame.show();
    return frame;
  }

  /** The open main windows. */
  public List<MainFrame> getWindows() {
    // A read-only view: it reflects windows opened or closed later.
    return Collections.unmodifiableList(windows);
  }

  /** Returns the window that shows the given project, or null if no window shows it. */
  public MainFrame findWindow(Project project) {
    for (MainFrame frame : windows) {
      // Compared by identity, so a distinct but equal Project instance is not found.
      if (frame.getProject() == project) {
        return frame;
      }
    }
    return null;
  }

  /** The projects shown in any window. */
  public Set<Project> getOpenProjects() {
    // Taken from ProjectTracker, not from the windows list.
    return ProjectTracker.getInstance().getOpenProjects();
  }

  /**
   * Does what the startup preference says in the first window, after starting the background
   * update check.
   */
  void runStartupAction(MainFrame frame) {
    // Started first; the check runs in the background while the startup action goes on.
    checkForUpdate(frame);
    StartupAction action = startupOptions.getStartupMode();
    if (action == StartupAction.OPEN_LAST_PROJECT) {
      Project last = projectRegistry.getLastUsedProject();
      // Without a last used project, the window stays empty.
      if (last != null) {
        frame.openProject(last, null);
      }
    } else if (action == StartupAction.SHOW_DIALOG) {
      frame.showWelcomeDialog();
    }
  }

  /**
   * Checks for a newer release in the background, as the update check settings allow. Only an
   * address given by the system property "calmelio.updateCheckUrl" is asked; without it nothing
   * is checked.
   */
  private void checkForUpdate(MainFrame frame) {
    String address = System.getProperty("calmelio.updateCheckUrl");
    if (address == null) {
      return;
    }
    URL url;
    try {
      url = new URL(address);
    } catch (MalformedURLException e) {
      log.warn("Invalid update check address: " + address);
      return;
    }
    final ReleaseInfo release = ProductInfo.getInstance();
    new UpdateCheck(url, release, true).check(startupOptions.getUpdateCheck(), false,
        frame.getDialogHost(), frame.getTaskRunner(), false, (explicit, settings) -> {
          Date latest = settings.getKnownLatestVersion();
          // A message only when the known latest release is dated after this release.
          if (latest != null && latest.after(release.getReleaseDate())) {
            return "A new version is available.";
          }
          // An automatic check with nothing newer gives no message; an explicit one confirms the
          // current version.
          return explicit ? "You are using the latest version." : null;
        });
  }

  /** Writes settings.xml, projects.xml and uiSettings.xml. */
  public void save() {
    startupOptions.saveSettings();
    projectRegistry.save();
    uiSettings.save();
  }

  /** Called by a window once it has closed; the last one saves everything and ends the program. */
  void windowClosed(MainFrame frame) {
    windows.remove(frame);
    // Only the last window saves and exits; earlier closes just leave the list.
    if (windows.isEmpty()) {
      save();
      System.exit(0);
    }
  }

  /** Closes all windows, which saves the settings and ends the program. */
  public void exit() {
    // Iterates over a copy, because windowClosed removes each closed window from the list.
    for (Iterator<MainFrame> it = new ArrayList<>(windows).iterator(); it.hasNext();) {
      it.next().close();
    }
  }
}
