package calmelio;

import javax.swing.JTree;
import javax.swing.tree.TreePath;

/**
 * Makes tree nodes visible.
 */
public final class PathExpansion {

  private PathExpansion() {
  }

  /** Expands the ancestors of the path so that its node is shown, and returns the path. */
  public static TreePath ensureExpanded(TreePath path, JTree tree) {
    // Only the ancestors are expanded; the node itself keeps its state. Returning the path allows
    // chained calls.
    tree.makeVisible(path);
    return path;
  }
}
