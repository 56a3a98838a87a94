package calmelio;

/**
 * Keys of the actions that menus, popup menus and the tool bar refer to. The ids are stored in
 * uiSettings.xml, so they must not change.
 */
public final class ActionIds {

  // Window and project actions
  public static final ActionKey NEW_PROJECT = new ActionKey("newProject");
  /**
   * Keys compare by id, so every id here must be unique, or two constants would share one action
   * and one stored setting.
   */
  public static final ActionKey OPEN_PROJECT = new ActionKey("openProject");
  public static final ActionKey CLOSE_PROJECT = new ActionKey("closeProject");
  public static final ActionKey MANAGE_PROJECTS = new ActionKey("manageProjects");
  public static final ActionKey CHECKOUT = new ActionKey("checkout");
  public static final ActionKey CREATE_MODULE = new ActionKey("createModule");
  public static final ActionKey EXPORT = new ActionKey("export");
  public static final ActionKey EXPORT_BACKUP = new ActionKey("exportBackup");
  public static final ActionKey BROWSE_REPOSITORY = new ActionKey("browseRepository");
  public static final ActionKey RENAME_PROJECT = new ActionKey("renameProject");
  public static final ActionKey SWITCH_PROJECT = new ActionKey("switchProject");
  public static final ActionKey NEW_WINDOW = new ActionKey("newWindow");
  public static final ActionKey PROJECT_SETTINGS = new ActionKey("projectSettings");
  public static final ActionKey PREFERENCES = new ActionKey("preferences");
  public static final ActionKey HELP = new ActionKey("help");
  public static final ActionKey EXIT = new ActionKey("exit");

  // View toggles
  public static final ActionKey SHOW_TREE = new ActionKey("showTree");
  public static final ActionKey SHOW_DETAILS = new ActionKey("showDetails");
  /**
   * Rescan is an ordinary action, not a toggle; its default accelerator is F5.
   */
  public static final ActionKey RESCAN = new ActionKey("rescan");

  // Actions on the selected files or directory
  public static final ActionKey OPEN_FILE = new ActionKey("openFile");
  public static final ActionKey LAUNCH_FILE = new ActionKey("launchFile");
  /**
   * Compare and Commit get Ctrl+D and Ctrl+K by default.
   */
  public static final ActionKey COMPARE = new ActionKey("compare");
  public static final ActionKey COMMIT = new ActionKey("commit");
  public static final ActionKey UPDATE = new ActionKey("update");
  public static final ActionKey SHOW_HISTORY = new ActionKey("showHistory");
  public static final ActionKey ADD_TAG = new ActionKey("addTag");
  public static final ActionKey REMOVE_TAG = new ActionKey("removeTag");
  public static final ActionKey CREATE_BRANCH = new ActionKey("createBranch");
  public static final ActionKey CREATE_PATCH = new ActionKey("createPatch");
  public static final ActionKey IGNORE = new ActionKey("ignore");
  public static final ActionKey COPY_PATH = new ActionKey("copyPath");
  /**
   * EDIT is the server-side mark; the menu entry named "Edit" belongs to LAUNCH_FILE.
   */
  public static final ActionKey EDIT = new ActionKey("edit");
  public static final ActionKey EDITORS = new ActionKey("editors");
  public static final ActionKey KEYWORD_MODE = new ActionKey("keywordMode");
  public static final ActionKey LOCK = new ActionKey("lock");
  public static final ActionKey UNLOCK = new ActionKey("unlock");

  // Actions on the selected change set
  public static final ActionKey COMPARE_REVISIONS = new ActionKey("compareRevisions");
  /**
   * These work on the change set but live in the same registry as the file actions.
   */
  public static final ActionKey LOG_REVISION = new ActionKey("logRevision");
  public static final ActionKey COPY_DATE = new ActionKey("copyDate");

  /** Id of the custom menu entry listing the projects, to open one or switch to its window. */
  public static final String PROJECT_LIST = "projects";

  /**
   * Holds constants only and is never instantiated.
   */
  private ActionIds() {
  }
}
