package calmelio;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * A project: a named working-copy root directory with its own CVS settings and the UI state of its
 * view. Projects are kept in the {@link ProjectRegistry} and stored in projects.xml.
 */
public final class Project implements Persistable {

  private String name;
  /** Normalized absolute path of the root directory, as {@link ProjectRegistry#findProject} compares it. */
  private String path;
  private CvsSettings cvsSettings;
  private ProjectViewState viewState;
  /** The windows showing this project; not stored. */
  private final transient List<MainFrame> windows = new ArrayList<>();
  private transient ProjectFileMonitor fileMonitor;

  /** Creates an empty project, as read back from projects.xml. */
  public static Project create() {
    return new Project();
  }

  /** Creates a new project whose CVS settings start as a copy of the default project settings. */
  public static Project create(StartupOptions options) {
    Project project = new Project();
    // The settings are a copy, so editing them leaves the default project settings unchanged.
    project.cvsSettings = (CvsSettings) SettingsCopier.copy(options.getProjectSettings(),
        new CopyContext(StartupOptions.buildRegistry()));
    return project;
  }

  private Project() {
  }

  public String getName() {
    return name;
  }

  public void setName(String name) {
    // The name is never null.
    this.name = Assert.notNull(name);
  }

  /** The root directory as normalized absolute path. */
  public String getPath() {
    return path;
  }

  public void setPath(File directory) {
    // Normalized so that findProject can compare paths as strings.
    this.path = PathUtils.normalize(directory.getAbsolutePath());
  }

  public CvsSettings getCvsSettings() {
    // Created lazily; read() leaves it null when projects.xml holds no settings.
    if (cvsSettings == null) {
      cvsSettings = new CvsSettings();
    }
    return cvsSettings;
  }

  public ProjectViewState getViewState() {
    if (viewState == null) {
      viewState = new ProjectViewState();
    }
    return viewState;
  }

  /** The root directories shown for this project. */
  public ProjectStructure getStructure() {
    // A new structure on each call. The path must be set, since new File(null) throws a
    // NullPointerException.
    return new ProjectStructure(new File(path));
  }

  /** The same as {@link #getStructure()}: the files of this project below its root directories. */
  public ProjectStructure getFiles() {
    // Alias of getStructure.
    return getStructure();
  }

  /** Watches the files of the project while the window showing it sets a listener. */
  public ProjectFileMonitor getFileMonitor() {
    if (fileMonitor == null) {
      // Created once and kept for the project's lifetime, so listeners set on it remain in one
      // place.
      fileMonitor = new ProjectFileMonitor(new File(path));
    }
    return fileMonitor;
  }

  /** Runs CVS requests in the root directory, with this project's CVS settings. */
  CommandRunner getService() {
    // Uses the first attached window, or null when no window shows the project.
    return new CommandRunner(new File(path), getCvsSettings(), windows.isEmpty() ? null : windows.get(0));
  }

  /** Creates the root node of the working copy; its state is missing if the directory is gone. */
  public RootNode openRoot() {
    return RootNode.forDirectory(new File(path));
  }

  /** Records that the window shows this project. */
  public void attach(MainFrame window) {
    // A window attached twice is listed twice; detach removes one entry.
    windows.add(Assert.notNull(window));
  }

  /** Records that the window no longer shows this project. */
  public void detach(MainFrame window) {
    // A window that is not attached is ignored.
    windows.remove(window);
  }

  /** The owner for dialogs about this project: the window showing it, or null if none does. */
  public DialogHost getParent() {
    // The first attached window owns the dialogs.
    return windows.isEmpty() ? null : windows.get(0).getDialogHost();
  }

  @Override
  public void write(SettingsWriter writer) throws SettingsException {
    writer.writeString("name", name);
    writer.writeString("path", path);
    // The getters create defaults, so the stored project always holds both objects.
    writer.writeObject("projectSettings", getCvsSettings());
    writer.writeObject("viewState", getViewState());
  }

  @Override
  public void read(SettingsReader reader) throws SettingsException {
    // The current values serve as defaults for missing entries.
    name = reader.readString("name", name);
    path = reader.readString("path", path);
    // A missing entry reads as null; the getters replace it with a default on first use.
    cvsSettings = (CvsSettings) reader.readObject("projectSettings", (Persistable) null);
    viewState = (ProjectViewState) reader.readObject("viewState", (Persistable) null);
  }

  @Override
  public String toString() {
    return name;
  }

  /** The same as {@link #getPath()}: the project's root directory. */
  public String getDirectory() {
    // Alias of getPath.
    return getPath();
  }
}
