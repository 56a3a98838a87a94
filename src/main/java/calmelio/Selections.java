package calmelio;

import java.util.Collection;

/**
 * Helpers for the items of a selection: file-table entries stand for their tree nodes.
 */
public final class Selections {

  /** The tree node of the first selected item, or null for an empty selection. */
  public static RepoPath first(Collection selection) {
    // Only the first item is unwrapped, so later items are not type-checked here.
    return selection.isEmpty() ? null : unwrap(selection.iterator().next());
  }

  /** The tree node a selected item stands for: a file entry's node, or the node itself. */
  public static RepoPath unwrap(Object item) {
    if (item instanceof StatusEntry) {
      return ((StatusEntry) item).getPath();
    }
    if (item instanceof RepoPath) {
      return (RepoPath) item;
    }
    // Anything else is rejected, null included.
    throw new IllegalArgumentException("not a working-copy item: " + item);
  }

  private Selections() {
  }
}
