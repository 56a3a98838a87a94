/*
 * Base for Swing tree models that keeps the TreeModelListeners in an EventListenerList and hands
 * them structure, insertion and removal events. Subclasses supply the tree's contents and call the
 * fire methods after they change it. Editing a node's value in place is refused with an exception.
 */
package calmelio;

import javax.swing.event.EventListenerList;
import javax.swing.event.TreeModelEvent;
import javax.swing.event.TreeModelListener;
import javax.swing.tree.TreeModel;
import javax.swing.tree.TreePath;

/**
 * Tree model base that keeps the listeners and tells them about changes.
 */
public abstract class EventedTreeModel implements TreeModel {

  private final EventListenerList listeners = new EventListenerList();

  @Override
  public void addTreeModelListener(TreeModelListener listener) {
    listeners.add(TreeModelListener.class, listener);
  }

  @Override
  public void removeTreeModelListener(TreeModelListener listener) {
    listeners.remove(TreeModelListener.class, listener);
  }

  /** Nodes are not edited in place. */
  @Override
  public void valueForPathChanged(TreePath path, Object newValue) {
    throw new UnsupportedOperationException("nodes are not editable");
  }

  /** Everything below the last node of the path may have changed. */
  protected void fireStructureChanged(TreePath path) {
    // An event with only a path and no child indices, so listeners treat the whole subtree below
    // the path's last node as replaced.
    TreeModelEvent event = new TreeModelEvent(this, path);
    TreeModelListener[] all = listeners.getListeners(TreeModelListener.class);
    // getListeners returns a fresh array, so a listener that removes itself while being told does
    // not disturb the loop; walking backwards tells the latest added listener first.
    for (int i = all.length - 1; i >= 0; i--) all[i].treeStructureChanged(event);
  }

  protected void fireNodesInserted(TreeModelEvent event) {
    TreeModelListener[] all = listeners.getListeners(TreeModelListener.class);
    for (int i = all.length - 1; i >= 0; i--) all[i].treeNodesInserted(event);
  }

  protected void fireNodesRemoved(TreeModelEvent event) {
    TreeModelListener[] all = listeners.getListeners(TreeModelListener.class);
    for (int i = all.length - 1; i >= 0; i--) all[i].treeNodesRemoved(event);
  }
}
