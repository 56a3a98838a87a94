package calmelio;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/**
 * The actions each customizable menu may contain: the popup menus of the file table, the directory
 * tree and the change set tree, and the tool bar. Stored menus holding other actions are dropped.
 */
public final class ActionSet {

  /**
   * A key may sit in several sets: OPEN_FILE, for one, is in both the file and the directory set.
   */
  private final Set fileActions = keys(new ActionKey[] {
      ActionIds.OPEN_FILE, ActionIds.LAUNCH_FILE, ActionIds.COMPARE, ActionIds.COMPARE_REVISIONS, ActionIds.UPDATE, ActionIds.COMMIT,
      ActionIds.SHOW_HISTORY, ActionIds.LOG_REVISION, ActionIds.ADD_TAG, ActionIds.REMOVE_TAG, ActionIds.CREATE_PATCH,
      ActionIds.IGNORE, ActionIds.COPY_PATH, ActionIds.EDIT, ActionIds.EDITORS, ActionIds.KEYWORD_MODE,
      ActionIds.LOCK, ActionIds.UNLOCK, ActionIds.EXPORT_BACKUP});
  private final Set directoryActions = keys(new ActionKey[] {
      ActionIds.OPEN_FILE, ActionIds.COMPARE, ActionIds.UPDATE, ActionIds.COMMIT, ActionIds.SHOW_HISTORY, ActionIds.ADD_TAG,
      ActionIds.CREATE_BRANCH, ActionIds.EXPORT, ActionIds.EXPORT_BACKUP,
      ActionIds.REMOVE_TAG, ActionIds.CREATE_PATCH, ActionIds.IGNORE, ActionIds.COPY_PATH});
  private final Set changeSetActions = keys(new ActionKey[] {
      ActionIds.COMPARE_REVISIONS, ActionIds.LOG_REVISION, ActionIds.COPY_DATE, ActionIds.COPY_PATH});
  /**
   * Only reachable through getToolBarActions(true); no popup menu offers these.
   */
  private final Set projectActions = keys(new ActionKey[] {
      ActionIds.NEW_PROJECT, ActionIds.OPEN_PROJECT, ActionIds.CLOSE_PROJECT, ActionIds.MANAGE_PROJECTS,
      ActionIds.CHECKOUT, ActionIds.CREATE_MODULE, ActionIds.BROWSE_REPOSITORY,
      ActionIds.SWITCH_PROJECT, ActionIds.NEW_WINDOW, ActionIds.PROJECT_SETTINGS, ActionIds.PREFERENCES,
      ActionIds.HELP});

  /**
   * The HashSet drops duplicate keys. The unmodifiable wrapper lets the getters hand out the
   * shared set without a copy.
   */
  private static Set keys(ActionKey[] keys) {
    return Collections.unmodifiableSet(new HashSet(Arrays.asList(keys)));
  }

  public Set getFileActions() {
    return fileActions;
  }

  public Set getDirectoryActions() {
    return directoryActions;
  }

  public Set getChangeSetActions() {
    return changeSetActions;
  }

  /**
   * The tool bar holds the actions of the file table and the directory tree, and with
   * {@code withProjectActions} also the window's project actions.
   */
  public Set getToolBarActions(boolean withProjectActions) {
    // Works on a copy, so the shared sets stay unchanged. Keys in both sets, such as COMPARE,
    // appear once in the result.
    Set result = new HashSet(fileActions);
    result.addAll(directoryActions);
    if (withProjectActions) result.addAll(projectActions);
    return Collections.unmodifiableSet(result);
  }
}
