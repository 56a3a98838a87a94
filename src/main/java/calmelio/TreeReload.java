package calmelio;

import java.util.List;

/**
 * Reloads the remote state of a scanned working copy: asks the repository which files have newer
 * revisions ("cvs -n -q update" over the project's connection, which changes nothing) and shows
 * the result in the window. Runs on a worker thread; the tree is changed on the event thread.
 */
final class TreeReload {
  private static final Logger log = LoggerFactory.getLogger("sm.treeReload");

  private TreeReload() {
  }

  /** Reloads the states; the view is rebuilt only when new nodes appeared. */
  static void reload(RootNode root, CommandManager manager, MainFrame window) {
    load(root, manager, window, false);
  }

  /** Reloads the states and then shows the root afresh in the view. */
  static void reloadAndReplace(RootNode root, CommandManager manager, MainFrame window) {
    load(root, manager, window, true);
  }

  /**
   * Lines "U path" (a newer revision to check out) and "P path" (a patch) mark the file; other
   * files of their directories count as up to date. When the server cannot be reached the states
   * stay.
   */
  private static void load(RootNode root, CommandManager manager, MainFrame window, boolean replace) {
    List<String> lines;
    try {
      lines = manager.queryUpdate(root.getFile());
    } catch (CvsException e) {
      log.warn("Could not query the remote state of " + root.getFile(), e);
      // When the query fails, the old states and the view are left untouched.
      return;
    }
    StatusTreeUpdater updater = new StatusTreeUpdater(root);
    for (String line : lines) {
      // There must be at least one path character after the code and space: "U a" gives "a". "U"
      // alone and "M x" are skipped.
      if (line.length() > 2 && line.charAt(1) == ' ' && (line.charAt(0) == 'U' || line.charAt(0) == 'P')) {
        updater.addPending(Revision.of(line.substring(2)),
            line.charAt(0) == 'U' ? StatusKind.NEEDS_CHECKOUT : StatusKind.NEEDS_PATCH, null);
      }
    }
    // applyChanges alters the tree, so it runs on the event thread.
    ThreadCheck.invokeLater(() -> {
      // applyChanges comes first and always runs; replace only forces the rebuild afterwards.
      if (updater.applyChanges() || replace) {
        window.getView().showNode(root);
      } else {
        window.getFrame().repaint();
      }
    });
  }
}
