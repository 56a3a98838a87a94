/*
 * Builds and holds the actions of one main window, keyed by ActionKey, and serves them to the menu
 * bar, tool bar, popup menus and keyboard shortcuts page through the interfaces it implements. The
 * constructor registers each action with its name and description, adds the selection-dependent
 * ones to the shared ActionState so that a new selection event refreshes them, and ends by
 * applying accelerators. Accelerators come from the UI settings, with DEFAULT_ACCELERATORS as the
 * fallback; changing one stores it and re-applies accelerators in every open window. The Recent
 * Projects sub menu is rebuilt from the project registry each time it opens.
 */
package calmelio;

import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.swing.Action;
import javax.swing.Icon;

import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.KeyStroke;
import javax.swing.event.MenuEvent;
import javax.swing.event.MenuListener;

/**
 * The actions of one main window by key; its menu bar, tool bar and popup menus are built from it.
 * The actions that depend on the selection are bound to {@link #getActionState()}, which the
 * project view keeps up to date. It also supplies the custom menu entries of the window.
 */
public final class ActionRegistry implements ToolActions, CustomItems, Labeler, ToolbarSource, ActionSource,
    ActionLookup {

  /** The main window, the one kind of window whose menu accelerators can be changed. */
  static final ActionKey MAIN_WINDOW = new ActionKey("mainWindow");

  /** The accelerators of the actions until the user changes them: ActionKey to KeyStroke. */
  private static final Map DEFAULT_ACCELERATORS = new HashMap();

  static {
    // Seven actions have a default here; F5 and F1 take no modifier (0). Every other key looks up
    // null as its default in applyAccelerators and setAccelerator.
    int ctrl = InputEvent.CTRL_DOWN_MASK;
    DEFAULT_ACCELERATORS.put(ActionIds.NEW_PROJECT, KeyStroke.getKeyStroke(KeyEvent.VK_N, ctrl));
    DEFAULT_ACCELERATORS.put(ActionIds.OPEN_PROJECT, KeyStroke.getKeyStroke(KeyEvent.VK_O, ctrl));
    DEFAULT_ACCELERATORS.put(ActionIds.RESCAN, KeyStroke.getKeyStroke(KeyEvent.VK_F5, 0));
    DEFAULT_ACCELERATORS.put(ActionIds.COMPARE, KeyStroke.getKeyStroke(KeyEvent.VK_D, ctrl));
    DEFAULT_ACCELERATORS.put(ActionIds.COMMIT, KeyStroke.getKeyStroke(KeyEvent.VK_K, ctrl));
    DEFAULT_ACCELERATORS.put(ActionIds.HELP, KeyStroke.getKeyStroke(KeyEvent.VK_F1, 0));
    DEFAULT_ACCELERATORS.put(ActionIds.EXIT, KeyStroke.getKeyStroke(KeyEvent.VK_Q, ctrl));
  }

  /**
   * ActionKey to ToolAction; register overwrites an existing entry for the same key.
   */
  private final Map actions = new HashMap();
  /**
   * Shared by the context actions of this window only; each window's registry has its own.
   */
  private final ActionState actionState = new ActionState();
  private final ActionContext context;

  /** Creates the actions of the window of the context. */
  public ActionRegistry(final ActionContext context) {
    this.context = Assert.notNull(context);
    register(ActionIds.NEW_PROJECT, new NewProjectAction(context),
        "New Project...", "Create a new project for a CVS working directory.");
    register(ActionIds.OPEN_PROJECT, new OpenProjectAction(context),
        "Open Project...", "Open another project.");
    // These anonymous actions call context.getWindow() when performed, not when built, so they act
    // on whatever window the context returns at that moment.
    register(ActionIds.CLOSE_PROJECT, new ToolAction() {
      @Override
      public void performAction() {
        context.getWindow().closeProject();
      }
    }, "Close Project", "Close the project of this window.");
    register(ActionIds.MANAGE_PROJECTS, new CloseProjectAction(context.getWindow()),
        "Projects...", "Show the list of projects.");
    register(ActionIds.RENAME_PROJECT, new ToolAction() {
      @Override
      public void performAction() {
        context.getWindow().renameProject();
      }
    }, "Rename Project...", "Rename the project of this window.");
    register(ActionIds.RESCAN, new ToolAction() {
      @Override
      public void performAction() {
        context.getWindow().rescan();
      }
    }, "Rescan", "Read the files of the project from disk again.");
    register(ActionIds.NEW_WINDOW, new ToolAction() {
      @Override
      public void performAction() {
        context.getWindow().newWindow();
      }
    }, NewWindowText.getName(), NewWindowText.getDescription());
    register(ActionIds.PREFERENCES, new ToolAction() {
      @Override
      public void performAction() {
        // ActionRegistry.this is needed because a plain this here would be the anonymous
        // ToolAction.
        Dialogs.showDialog(new PreferencesDialog(context.getApplication(), ActionRegistry.this,
            context.getOwner()), context.getOwner());
      }
    }, "Preferences...", "Edit the preferences of the program.");
    register(ActionIds.EXIT, new ToolAction() {
      @Override
      public void performAction() {
        context.getWindow().exit();
      }
    }, "Exit", "Close all windows and quit.");
    register(ActionIds.HELP, new HelpAction(context.getApplication().getHelpSet(), context.getOwner()),
        "Help", "Show the help.");

    // Each ContextAction is both registered and added to actionState; only those added are
    // refreshed by ActionState.setEvent. Plain ToolActions such as CHECKOUT or EXPORT do not
    // follow the selection.
    ContextAction projectSettings = new ProjectSettingsAction(context.getOwner(), context.getApplication().getEdition());
    register(ActionIds.PROJECT_SETTINGS, projectSettings,
        "Project Settings...", "Edit the settings of the project of the selection.");
    actionState.add(projectSettings);
    ContextAction compare = new WorkingCopyCompareAction(context);
    register(ActionIds.COMPARE, compare, "Compare...", CompareStrings.getCompareDescription());
    actionState.add(compare);
    ContextAction compareRevisions = new TwoRevisionCompareAction();
    register(ActionIds.COMPARE_REVISIONS, compareRevisions,
        "Compare Files", "Compare the two selected files with each other.");
    actionState.add(compareRevisions);
    ContextAction createPatch = new CreatePatchAction(context);
    register(ActionIds.CREATE_PATCH, createPatch,
        CreatePatchStrings.createPatchTitle(), CreatePatchStrings.createPatchDescription());
    actionState.add(createPatch);
    ContextAction commit = new RepositoryCompareAction(context);
    register(ActionIds.COMMIT, commit,
        CommitStrings.commitButtonLabel(), CommitStrings.commitLocalChangesDescription());
    actionState.add(commit);
    ContextAction update = new UpdateAction(context);
    register(ActionIds.UPDATE, update, Labels.withEllipsis(CommandStrings.updateLabel()), CommandStrings.updateDescription());
    actionState.add(update);
    ContextAction history = new ShowHistoryAction(context, new Registrar());
    register(ActionIds.SHOW_HISTORY, history,
        "History...", "Show the commits of the selected files or directory.");
    actionState.add(history);
    register(ActionIds.CHECKOUT, new ToolAction() {
      @Override
      public void performAction() {
        ImportWizardContext.checkout(context);
      }
    }, "Check Out Module...", "Check out a module from a repository into a new working copy.");
    register(ActionIds.BROWSE_REPOSITORY, new OpenRepositoryAction(context.getWindow()),
        "Browse Repository...", "Browse the repository of the selected directory.");
    ContextAction ignore = new IgnoreAction(context);
    register(ActionIds.IGNORE, ignore, IgnoreStrings.getActionName(), IgnoreStrings.getActionDescription());
    actionState.add(ignore);
    registerServerJob(ActionIds.EDIT, ServerFileAction.Job.EDIT, "Edit...",
        "Mark the selected files as edited by you on the server (cvs edit).");
    registerServerJob(ActionIds.EDITORS, ServerFileAction.Job.EDITORS, "Editors",
        "Show who edits the selected files (cvs editors).");
    registerServerJob(ActionIds.KEYWORD_MODE, ServerFileAction.Job.KEYWORD_MODE, "Keyword Substitution...",
        "Change the keyword substitution mode of the selected files in the repository (cvs admin -k).");
    registerServerJob(ActionIds.LOCK, ServerFileAction.Job.LOCK, "Lock",
        "Lock the selected files in the repository (cvs admin -l).");
    registerServerJob(ActionIds.UNLOCK, ServerFileAction.Job.UNLOCK, "Unlock",
        "Unlock the selected files in the repository (cvs admin -u).");
    ContextAction addTag = new AddTagAction(context, false);
    register(ActionIds.ADD_TAG, addTag,
        Labels.withEllipsis(TagStrings.getAddTagLabel()), TagStrings.getAddTagDescription());
    actionState.add(addTag);
    ContextAction createBranch = new AddTagAction(context, true);
    register(ActionIds.CREATE_BRANCH, createBranch,
        "Create Branch...", TagStrings.getCreateBranchDescription());
    actionState.add(createBranch);
    ContextAction removeTag = new RemoveTagAction(context);
    register(ActionIds.REMOVE_TAG, removeTag, "Remove Tag...", TagStrings.getRemoveTagDescription());
    actionState.add(removeTag);
    register(ActionIds.CREATE_MODULE, new ToolAction() {
      @Override
      public void performAction() {
        CreateModuleWizard.createModule(context);
      }
    }, "Create Module...",
        "Import a local directory that is not under CVS as a new module and open it as a project.");
    register(ActionIds.EXPORT, new ExportAction(context), "Export...",
        "Export a module or the selected folder at a tag, revision or date into a directory, without CVS folders.");
    ContextAction backup = new ExportBackupAction(context);
    register(ActionIds.EXPORT_BACKUP, backup, Labels.withEllipsis(ExportBackupStrings.getName()),
        ExportBackupStrings.getDescription());
    actionState.add(backup);
    ContextAction openFile = new OpenFileAction(context);
    register(ActionIds.OPEN_FILE, openFile,
        "Open", "Open the selected file or directory with its application.");
    actionState.add(openFile);
    // Enabled only when the event gives a SelectionState with a revision file. perform reads the
    // same value again and relies on that check having passed. A CvsException is shown in an error
    // dialog titled "Log" instead of propagating.
    ContextAction log = new ContextAction() {
      @Override
      protected boolean isEnabledFor(ActionState state, ActionEvent event) {
        SelectionState selection = SelectionState.of(event);
        return selection != null && selection.getRevisionFile() != null;
      }

      @Override
      protected void perform(ActionState state, ActionEvent event) {
        try {
          RepositoryContext.open(context, SelectionState.of(event).getRevisionFile());
        } catch (CvsException e) {
          Dialogs.showError("Log", e.getMessage(), null, context.getOwner());
        }
      }
    };
    register(ActionIds.LOG_REVISION, log, "Log...", "Show the revisions, tags and branches of the selected file.");
    actionState.add(log);
    ContextAction launchFile = new LaunchFileAction(context);
    register(ActionIds.LAUNCH_FILE, launchFile,
        "Edit", "Open the selected file in the configured editor.");
    actionState.add(launchFile);
    // Must come after every register call in the constructor, because it only reaches actions
    // already in the map. COPY_PATH, registered later, gets its accelerator on the next
    // applyAccelerators call.
    applyAccelerators();
  }

  /** Gives every action its accelerator: the one the user chose in the settings, else the default. */
  public void applyAccelerators() {
    // The settings are read afresh on every call, so setAccelerator can call this on each window
    // to spread a change. A key with no default, such as UPDATE, passes null as its fallback.
    UiSettings settings = context.getApplication().getUiSettings();
    for (Iterator i = actions.entrySet().iterator(); i.hasNext();) {
      Map.Entry entry = (Map.Entry) i.next();
      ActionKey key = (ActionKey) entry.getKey();
      ((ToolAction) entry.getValue()).putValue(Action.ACCELERATOR_KEY,
          settings.getAccelerator(key, (KeyStroke) DEFAULT_ACCELERATORS.get(key)));
    }
  }

  /**
   * One kind of window, so the window parameter of menuBar, labeler and properties is ignored.
   */
  @Override
  public List keys() {
    return Collections.singletonList(MAIN_WINDOW);
  }

  /** The menu bar of the main window; the accelerators given to it come to {@link #setAccelerator}. */
  @Override
  public MenuBarDefinition menuBar(ActionKey window) {
    // Each call builds a new menu bar. Setting this registry as its accelerator source routes
    // accelerators given to it to setAccelerator.
    MenuBarDefinition menuBar = DefaultMenus.createMenuBar();
    menuBar.setAcceleratorSource(this);
    return menuBar;
  }

  @Override
  public ActionLookup labeler(ActionKey window) {
    return this;
  }

  @Override
  public Map properties(ActionKey window) {
    // A read-only view of the static map, so it is the same for every window and cannot be changed
    // through it.
    return Collections.unmodifiableMap(DEFAULT_ACCELERATORS);
  }

  @Override
  public boolean isAssignable(ActionKey key) {
    // Only keys registered in this window qualify. COPY_PATH qualifies only after
    // registerCopyPath.
    return getAction(key) != null;
  }

  /** Keeps the accelerator in the settings and gives it to the action in every open window. */
  @Override
  public void setAccelerator(ActionKey key, KeyStroke stroke) {
    ApplicationContext app = context.getApplication();
    // The default goes along with the new stroke. Afterwards every open window, this one included,
    // re-applies its accelerators from the settings, so all windows show the change.
    app.getUiSettings().setAccelerator(key, stroke, (KeyStroke) DEFAULT_ACCELERATORS.get(key));
    for (MainFrame window : app.getWindows())
      window.getActions().applyAccelerators();
  }

  @Override
  public String getName() {
    return "Main Window";
  }

  @Override
  public String name(ActionKey key) {
    return getLabel(key);
  }

  @Override
  public KeyStroke getKeyStroke(ActionKey key) {
    // Reads the value applyAccelerators put on the action; an unregistered key gives null.
    ToolAction action = getAction(key);
    return action == null ? null : (KeyStroke) action.getValue(Action.ACCELERATOR_KEY);
  }

  /**
   * Shared path for the five ServerFileAction jobs: register, then bind to actionState like the
   * other context actions.
   */
  private void registerServerJob(ActionKey key, ServerFileAction.Job job, String name, String description) {
    ContextAction action = new ServerFileAction(context, job);
    register(key, action, name, description);
    actionState.add(action);
  }

  private void register(ActionKey key, ToolAction action, String name, String description) {
    // Name and description are set on the action before it is stored, so getLabel and menus see
    // them once it is in the map.
    action.setName(name);
    action.setDescription(description);
    register(key, action);
  }

  /** Registers Copy Path of the popup menus, which copies the rows selected in the table of the model. */
  void registerCopyPath(SelectionModel selection) {
    // Registered after the constructor, so it gets no accelerator until applyAccelerators runs
    // again.
    register(ActionIds.COPY_PATH, new CopyPathAction(selection), "Copy Path", "Copy the selected rows to the clipboard.");
    selection.setEnabled(true);
  }

  /** Registers the action under the key, replacing an earlier one. */
  public void register(ActionKey key, ToolAction action) {
    actions.put(Assert.notNull(key), Assert.notNull(action));
  }

  /** The selection the context actions of this window work on. */
  public ActionState getActionState() {
    return actionState;
  }

  @Override
  public ToolAction getAction(ActionKey key) {
    return (ToolAction) actions.get(key);
  }

  /** The name of the action without a trailing "...", or the key id when there is no action. */
  @Override
  public String getLabel(ActionKey key) {
    // A null name or an unregistered key falls back to the key id; for example, copyPath is
    // returned before registerCopyPath. Otherwise MenuTexts.SUFFIX is removed once from the end.
    ToolAction action = getAction(key);
    String name = action != null ? action.getName() : null;
    if (name == null) return key.getId();
    return name.endsWith(MenuTexts.SUFFIX) ? name.substring(0, name.length() - MenuTexts.SUFFIX.length()) : name;
  }

  /** The tool bar actions of the application's {@link ActionSet} that this window has. */
  @Override
  public Collection actions(boolean withProjectActions) {
    // Result holds keys, not actions: the application's tool bar keys narrowed to those registered
    // here. The order follows iteration over a HashSet, so it is unspecified.
    List result = new ArrayList();
    Set keys = context.getApplication().getActionSet().getToolBarActions(withProjectActions);
    for (Iterator i = keys.iterator(); i.hasNext();) {
      Object key = i.next();
      if (actions.containsKey(key)) result.add(key);
    }
    return result;
  }

  @Override
  public Icon iconFor(ActionKey key) {
    ToolAction action = getAction(key);
    // Null for an unregistered key or an action without a small icon.
    return action != null ? (Icon) action.getValue(Action.SMALL_ICON) : null;
  }

  @Override
  public String textFor(ActionKey key) {
    return getLabel(key);
  }

  /** Adds the sub menu of {@link ActionIds#PROJECT_LIST}; other ids are unknown and add nothing. */
  @Override
  public void add(String customId, JMenu menu) {
    if (!ActionIds.PROJECT_LIST.equals(customId)) return;
    // Declared final so that the listener below can refill this same sub menu.
    final JMenu projects = new JMenu("Recent Projects");
    // The list is filled each time the sub menu opens, so it shows the current projects.
    projects.addMenuListener(new MenuListener() {
      @Override
      public void menuSelected(MenuEvent e) {
        fillProjectMenu(projects);
      }

      @Override
      public void menuDeselected(MenuEvent e) {
      }

      @Override
      public void menuCanceled(MenuEvent e) {
      }
    });
    menu.add(projects);
  }

  private void fillProjectMenu(JMenu menu) {
    // Cleared first so that repeated openings do not pile up duplicate entries.
    menu.removeAll();
    MainFrame window = context.getWindow();
    for (Iterator i = context.getApplication().getProjectRegistry().getProjects().iterator(); i.hasNext();) {
      Project project = (Project) i.next();
      // The current window's project is marked by identity (==), not equals.
      menu.add(MenuItems.createMenuItem(new ProjectMenuItem(project, project == window.getProject(), window)));
    }
    // An empty registry would otherwise leave an empty sub menu.
    if (menu.getItemCount() == 0) {
      // A disabled line rather than a disabled menu, which could not be opened again later.
      JMenuItem none = new JMenuItem(ProjectTexts.getNoProjectsText());
      none.setEnabled(false);
      menu.add(none);
    }
  }
}
