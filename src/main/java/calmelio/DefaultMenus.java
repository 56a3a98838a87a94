package calmelio;

import static calmelio.ActionIds.*;

/**
 * The popup menus and the tool bar used until the user customizes them.
 */
public final class DefaultMenus {
  /** Stands for a separator in the lists of actions below. */
  private static final ActionKey SEPARATOR = null;

  private DefaultMenus() {
  }

  /** The menu bar of a main window. */
  public static MenuBarDefinition createMenuBar() {
    MenuBarDefinition menuBar = new MenuBarDefinition("menuBar");
    // Built in two steps so that the custom PROJECT_LIST item lands between OPEN_PROJECT and
    // CLOSE_PROJECT.
    MenuStructure project = menu("Project", NEW_PROJECT, OPEN_PROJECT);
    project.addCustomItem(PROJECT_LIST);
    menuBar.add(add(project, CLOSE_PROJECT, SEPARATOR, CHECKOUT, CREATE_MODULE, BROWSE_REPOSITORY, EXPORT, SEPARATOR,
        MANAGE_PROJECTS, RENAME_PROJECT, PROJECT_SETTINGS, SEPARATOR, NEW_WINDOW, SEPARATOR, PREFERENCES, SEPARATOR,
        EXIT));
    // Shares its items with the start of createFilePopupMenu; a change to one list does not reach
    // the other.
    menuBar.add(menu("File", OPEN_FILE, LAUNCH_FILE, SEPARATOR, COMPARE, COMPARE_REVISIONS, UPDATE, COMMIT, SHOW_HISTORY,
        LOG_REVISION, CREATE_PATCH, EXPORT_BACKUP, SEPARATOR, EDIT, EDITORS, KEYWORD_MODE, LOCK, UNLOCK));
    menuBar.add(menu("View", RESCAN, SHOW_TREE, SHOW_DETAILS));
    menuBar.add(menu("Help", HELP));
    return menuBar;
  }

  public static MenuStructure createFilePopupMenu() {
    return menu("File Table", OPEN_FILE, LAUNCH_FILE, SEPARATOR, COMPARE, COMPARE_REVISIONS, UPDATE, COMMIT, SHOW_HISTORY,
        LOG_REVISION, CREATE_PATCH, EXPORT_BACKUP, SEPARATOR, ADD_TAG, REMOVE_TAG, SEPARATOR, EDIT, EDITORS, KEYWORD_MODE, LOCK,
        UNLOCK, SEPARATOR, IGNORE, COPY_PATH);
  }

  public static MenuStructure createDirectoryPopupMenu() {
    // Has CREATE_BRANCH, but none of the revision, edit or lock actions of the file table popup.
    return menu("Directory Tree", OPEN_FILE, SEPARATOR, COMPARE, UPDATE, COMMIT, SHOW_HISTORY, CREATE_PATCH, SEPARATOR, ADD_TAG,
        CREATE_BRANCH, REMOVE_TAG, EXPORT, EXPORT_BACKUP, SEPARATOR, IGNORE, COPY_PATH);
  }

  public static MenuStructure createChangeSetPopupMenu() {
    return menu("Change Set Tree", COMPARE_REVISIONS, LOG_REVISION, SEPARATOR, COPY_DATE, COPY_PATH);
  }

  public static MenuStructure createToolBar() {
    return menu("Toolbar", OPEN_PROJECT, SEPARATOR, OPEN_FILE, LAUNCH_FILE, SEPARATOR, COMPARE, COMMIT, SHOW_HISTORY);
  }

  /** A menu of the named actions, in their order. */
  private static MenuStructure menu(String name, ActionKey... actions) {
    return add(new MenuStructure(name), actions);
  }

  /** Appends the actions to the menu, a separator for each SEPARATOR. */
  private static MenuStructure add(MenuStructure menu, ActionKey... actions) {
    for (ActionKey action : actions) {
      // SEPARATOR is null, so any null entry becomes a separator and addAction never receives
      // null.
      if (action == SEPARATOR) {
        menu.addSeparator();
      } else {
        menu.addAction(action);
      }
    }
    return menu;
  }
}
