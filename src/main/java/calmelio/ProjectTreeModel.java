package calmelio;

import javax.swing.event.EventListenerList;
import javax.swing.event.TreeModelEvent;
import javax.swing.event.TreeModelListener;
import javax.swing.tree.TreeModel;
import javax.swing.tree.TreePath;

/**
 * Tree model of the project's directory tree: the nodes are the {@link RepoPath} directories of
 * the working copy, starting at the project's root node; files are shown in the file table.
 */
public final class ProjectTreeModel implements TreeModel {

  /**
   * EventListenerList allows listeners to be added or removed while events are being fired.
   */
  private final EventListenerList listeners = new EventListenerList();
  private RepoPath root;

  /** Shows the tree below the given root; null empties the tree. */
  public void setRoot(RepoPath root) {
    this.root = root;
    reload();
  }

  /** Tells the tree that the whole structure may have changed, e.g. after a rescan. */
  public void reload() {
    // A null root gives an event without a path.
    TreeModelEvent event = new TreeModelEvent(this, root == null ? null : new TreePath(root));
    for (TreeModelListener listener : listeners.getListeners(TreeModelListener.class)) {
      listener.treeStructureChanged(event);
    }
  }

  @Override
  public Object getRoot() {
    return root;
  }

  @Override
  public Object getChild(Object parent, int index) {
    // Only sub directories are children; files appear in the file table.
    return ((RepoPath) parent).getChildDirs().get(index);
  }

  @Override
  public int getChildCount(Object parent) {
    return ((RepoPath) parent).getChildDirs().size();
  }

  @Override
  public boolean isLeaf(Object node) {
    // A directory without sub directories is a leaf.
    return ((RepoPath) node).getChildDirs().isEmpty();
  }

  @Override
  public int getIndexOfChild(Object parent, Object child) {
    // Returns -1 for null arguments, as the TreeModel contract requires.
    if (parent == null || child == null) {
      return -1;
    }
    return ((RepoPath) parent).getChildDirs().indexOf(child);
  }

  /** Directory names are not edited in the tree. */
  @Override
  public void valueForPathChanged(TreePath path, Object newValue) {
    // The tree must not be made editable, or editing a name throws here.
    throw new UnsupportedOperationException("the project tree is not editable");
  }

  @Override
  public void addTreeModelListener(TreeModelListener listener) {
    listeners.add(TreeModelListener.class, listener);
  }

  @Override
  public void removeTreeModelListener(TreeModelListener listener) {
    listeners.remove(TreeModelListener.class, listener);
  }
}
