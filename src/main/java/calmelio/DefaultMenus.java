package calmelio;

/**
 * The popup menus and the tool bar used until the user customizes them.
 */
public final class DefaultMenus {

  private DefaultMenus() {
  }

  /** The menu bar of a main window. */
  public static MenuBarDefinition createMenuBar() {
    MenuBarDefinition menuBar = new MenuBarDefinition("menuBar");
    MenuStructure project = new MenuStructure("Project")
        .addAction(ActionIds.NEW_PROJECT)
        .addAction(ActionIds.OPEN_PROJECT);
    project.addCustomItem(ActionIds.PROJECT_LIST);
    project.addAction(ActionIds.CLOSE_PROJECT)
        .addSeparator()
        .addAction(ActionIds.CHECKOUT)
        .addAction(ActionIds.CREATE_MODULE)
        .addAction(ActionIds.BROWSE_REPOSITORY)
        .addAction(ActionIds.EXPORT)
        .addSeparator()
        .addAction(ActionIds.MANAGE_PROJECTS)
        .addAction(ActionIds.RENAME_PROJECT)
        .addAction(ActionIds.PROJECT_SETTINGS)
        .addSeparator()
        .addAction(ActionIds.NEW_WINDOW)
        .addSeparator()
        .addAction(ActionIds.PREFERENCES)
        .addSeparator()
        .addAction(ActionIds.EXIT);
    menuBar.add(project);
    menuBar.add(new MenuStructure("File")
        .addAction(ActionIds.OPEN_FILE)
        .addAction(ActionIds.LAUNCH_FILE)
        .addSeparator()
        .addAction(ActionIds.COMPARE)
        .addAction(ActionIds.COMPARE_REVISIONS)
        .addAction(ActionIds.COMMIT)
        .addAction(ActionIds.SHOW_HISTORY)
        .addAction(ActionIds.LOG_REVISION)
        .addAction(ActionIds.CREATE_PATCH)
        .addSeparator()
        .addAction(ActionIds.EDIT)
        .addAction(ActionIds.EDITORS)
        .addAction(ActionIds.KEYWORD_MODE)
        .addAction(ActionIds.LOCK)
        .addAction(ActionIds.UNLOCK));
    menuBar.add(new MenuStructure("View")
        .addAction(ActionIds.RESCAN)
        .addAction(ActionIds.SHOW_TREE)
        .addAction(ActionIds.SHOW_DETAILS));
    menuBar.add(new MenuStructure("Help")
        .addAction(ActionIds.HELP));
    return menuBar;
  }

  public static MenuStructure createFilePopupMenu() {
    return new MenuStructure("File Table")
        .addAction(ActionIds.OPEN_FILE)
        .addAction(ActionIds.LAUNCH_FILE)
        .addSeparator()
        .addAction(ActionIds.COMPARE)
        .addAction(ActionIds.COMPARE_REVISIONS)
        .addAction(ActionIds.COMMIT)
        .addAction(ActionIds.SHOW_HISTORY)
        .addAction(ActionIds.LOG_REVISION)
        .addAction(ActionIds.CREATE_PATCH)
        .addSeparator()
        .addAction(ActionIds.ADD_TAG)
        .addAction(ActionIds.REMOVE_TAG)
        .addSeparator()
        .addAction(ActionIds.EDIT)
        .addAction(ActionIds.EDITORS)
        .addAction(ActionIds.KEYWORD_MODE)
        .addAction(ActionIds.LOCK)
        .addAction(ActionIds.UNLOCK)
        .addSeparator()
        .addAction(ActionIds.IGNORE)
        .addAction(ActionIds.COPY_PATH);
  }

  public static MenuStructure createDirectoryPopupMenu() {
    return new MenuStructure("Directory Tree")
        .addAction(ActionIds.OPEN_FILE)
        .addSeparator()
        .addAction(ActionIds.COMPARE)
        .addAction(ActionIds.COMMIT)
        .addAction(ActionIds.SHOW_HISTORY)
        .addAction(ActionIds.CREATE_PATCH)
        .addSeparator()
        .addAction(ActionIds.ADD_TAG)
        .addAction(ActionIds.CREATE_BRANCH)
        .addAction(ActionIds.REMOVE_TAG)
        .addAction(ActionIds.EXPORT)
        .addSeparator()
        .addAction(ActionIds.IGNORE)
        .addAction(ActionIds.COPY_PATH);
  }

  public static MenuStructure createChangeSetPopupMenu() {
    return new MenuStructure("Change Set Tree")
        .addAction(ActionIds.COMPARE_REVISIONS)
        .addAction(ActionIds.LOG_REVISION)
        .addSeparator()
        .addAction(ActionIds.COPY_DATE)
        .addAction(ActionIds.COPY_PATH);
  }

  public static MenuStructure createToolBar() {
    return new MenuStructure("Toolbar")
        .addAction(ActionIds.OPEN_PROJECT)
        .addSeparator()
        .addAction(ActionIds.OPEN_FILE)
        .addAction(ActionIds.LAUNCH_FILE)
        .addSeparator()
        .addAction(ActionIds.COMPARE)
        .addAction(ActionIds.COMMIT)
        .addAction(ActionIds.SHOW_HISTORY);
  }
}
