/*
 * Swing tree model over a MenuStructure hierarchy whose root is a MenuNode; menus are the only
 * branch nodes. Each editing method changes the MenuStructure first and then fires the matching
 * insert, remove or structure event so a tree view stays in step, and most of them then expand,
 * scroll to and select the result in the given TreeView. A new item goes before the selected node
 * in that node's parent, or before MenuItem.PLACEHOLDER in the root menu when nothing is selected.
 * Removing a submenu moves its direct items into the parent at the submenu's position.
 */
package calmelio;

import java.awt.Rectangle;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import javax.swing.event.TreeModelEvent;
import javax.swing.tree.TreePath;

final class MenuTreeModel extends EventedTreeModel {
    public MenuTreeModel() {
    }

    @Override
    public Object getRoot() {
        return root;
    }

    @Override
    public Object getChild(Object parent, int index) {
        // Non-menu parents are rejected; getChildCount reports 0 for them.
        if (!(parent instanceof MenuNode))
            throw new IllegalArgumentException("unsupported parent " +
                    FocusHelper.dump(parent));
        return ((MenuNode) parent).getMenu().getItem(index);
    }

    @Override
    public int getChildCount(Object parent) {
        // One child beyond the menu's size is reported, and that index is also served by getItem;
        // for example, a menu with 3 items reports 4 children with indexes 0 to 3.
        return parent instanceof MenuNode ?
                ((MenuNode) parent).getMenu().size() + 1 : 0;
    }

    @Override
    public boolean isLeaf(Object node) {
        return !(node instanceof MenuNode);
    }

    @Override
    public int getIndexOfChild(Object parent, Object child) {
        // Returns -1 for a non-menu parent or a non-MenuItem child; otherwise the menu's
        // indexOfItem decides.
        if (parent instanceof MenuNode && child instanceof MenuItem) {
            MenuNode menuNode = (MenuNode) parent;
            MenuItem menuItem = (MenuItem) child;
            return menuNode.getMenu().indexOfItem(menuItem);
        } else {
            return -1;
        }
    }

    /**
     * Requires setMenu to have been called, since root starts null.
     */
    public MenuStructure getMenu() {
        return ((MenuNode) getRoot()).getMenu();
    }

    /**
     * Replaces the whole root, so a single structure change at the root path tells views to reload
     * everything.
     */
    public void setMenu(MenuStructure menu) {
        root = new MenuNode(menu);
        fireStructureChanged(new TreePath(root));
    }

    /**
     * The selection must have a parent path, meaning it cannot be the root itself; ensureExpanded
     * may return a different path, and that path is the one selected.
     */
    public void insertItem(ActionKey item, TreePath selection,
            TreeView treeView) {
        Assert.check(item);
        Assert.check(treeView);
        TreePath parent;
        MenuItem child;
        if (selection != null) {
            parent = selection.getParentPath();
            child = (MenuItem) selection.getLastPathComponent();
        } else {
            parent = new TreePath(root);
            child = MenuItem.PLACEHOLDER;
        }

        TreePath nodePath = insertNodeBefore(new ActionMenuItem(item), child,
                parent);
        nodePath = PathExpansion.ensureExpanded(nodePath, treeView);
        selectPath(nodePath, treeView);
    }

    /**
     * Like insertItem, but the new submenu is created empty and its path is expanded before being
     * selected.
     */
    public void insertSubMenu(String nodeName, TreePath selection,
            TreeView treeView) {
        Assert.check((Object) nodeName);
        Assert.check(treeView);
        TreePath parent;
        MenuItem child;
        if (selection != null) {
            parent = selection.getParentPath();
            child = (MenuItem) selection.getLastPathComponent();
        } else {
            parent = new TreePath(root);
            child = MenuItem.PLACEHOLDER;
        }

        TreePath nodePath = insertNodeBefore(
                new MenuNode(new MenuStructure(nodeName)), child, parent);
        treeView.expandPath(nodePath);
        nodePath = PathExpansion.ensureExpanded(nodePath, treeView);
        selectPath(nodePath, treeView);
    }

    /**
     * Same placement rules as insertItem, with a new SeparatorItem as the node.
     */
    public void insertSeparator(TreePath selection, TreeView treeView) {
        Assert.check(treeView);
        TreePath parent;
        MenuItem child;
        if (selection != null) {
            parent = selection.getParentPath();
            child = (MenuItem) selection.getLastPathComponent();
        } else {
            parent = new TreePath(root);
            child = MenuItem.PLACEHOLDER;
        }

        TreePath nodePath = insertNodeBefore(new SeparatorItem(), child,
                parent);
        nodePath = PathExpansion.ensureExpanded(nodePath, treeView);
        selectPath(nodePath, treeView);
    }

    public void removeItems(List selectionPaths, Collection menuStructures,
            TreeView treeView) {
        Assert.check(selectionPaths != null && selectionPaths.size() > 0);
        Assert.check(menuStructures);
        Assert.check(treeView);
        /*
         * Sort selection so that child paths are processed before their
         * parents.
         */
        List paths = sortedByDepth(selectionPaths);
        // Each path is removed on its own: a removed action's key goes into menuStructures through
        // ItemCollector, and a removed submenu's direct items take its place. Doing children first
        // keeps their paths valid; if a parent went first, its items would already have moved up.
        for (Iterator iter = paths.iterator(); iter.hasNext();) {
            TreePath path = (TreePath) iter.next();
            removeItem(path, menuStructures, treeView);
        }
    }

    /**
     * Inserts new ActionMenuItem wrappers for the given actions and removes nothing. Direction 0
     * appends into the selected menu, -1 inserts before the selected node and 1 inserts after it.
     */
    public void moveItems(List nodes, TreePath selection, int direction,
            TreeView treeView) {
        // Example: with the selected node at index 2 of its menu and direction 1, three actions
        // are inserted at 3, 4 and 5; with direction 0 the selected node must be a menu, and they
        // are appended after its last item.
        Assert.check(nodes != null && nodes.size() > 0);
        Assert.check(selection);
        Assert.check(Ranges.inRange(-1, direction, 1));
        Assert.check(treeView);
        MenuItem selectedNode = (MenuItem) selection.getLastPathComponent();
        TreePath menuPath;
        MenuStructure menu;
        int index;
        if (direction == 0) {
            Assert.check(selectedNode instanceof MenuNode);
            menuPath = selection;
            menu = ((MenuNode) selectedNode).getMenu();
            index = menu.size();
        } else {
            menuPath = selection.getParentPath();
            Assert.check(menuPath);
            menu = ((MenuNode) menuPath.getLastPathComponent()).getMenu();
            index = menu.indexOfItem(selectedNode);
            if (direction > 0) {
                // Nothing may be inserted after the placeholder.
                Assert.check(selectedNode != MenuItem.PLACEHOLDER);
                ++index;
            }
        }

        // Every action gets a fresh ActionMenuItem wrapper; nodes must hold ActionKey objects.
        List menuActions = new ArrayList(nodes.size());
        for (Iterator iter = nodes.iterator(); iter.hasNext();) {
            ActionKey item = (ActionKey) iter.next();
            menuActions.add(new ActionMenuItem(item));
        }
        MenuItem[] newNodes = insertNodes(menuActions, menuPath, menu, index);
        selectNodes(newNodes, menuPath, treeView);
    }

    public void moveNode(TreePath node, TreePath selection, int direction,
            TreeView treeView) {
        Assert.check(node);
        Assert.check(selection);
        Assert.check(Ranges.inRange(-1, direction, 1));
        Assert.check(treeView);
        // Expansion is read before removal because afterwards the path is gone from the tree, so
        // the state is restored on the new path.
        boolean expanded = treeView.isExpanded(node);
        // The node is removed before the selected node's index is looked up, so when both share a
        // menu, the index reflects the menu without the moved node; the node cannot be the
        // placeholder.
        TreePath newPath = insertNodeRelative(removeNode(node), selection,
                direction);
        if (expanded)
            treeView.expandPath(newPath);
        selectPath(newPath, treeView);
    }

    /**
     * Places the nodes at consecutive indexes starting at index and reports them in one insert
     * event; for example, index 1 with two nodes gives indices {1, 2}.
     */
    private MenuItem[] insertNodes(List nodes, TreePath parent,
            MenuStructure menu, int index) {
        int[] indices = new int[nodes.size()];
        MenuItem[] newNodes = new MenuItem[nodes.size()];
        int count = 0;
        for (Iterator iter = nodes.iterator(); iter.hasNext(); ++count, ++index) {
            MenuItem node = (MenuItem) iter.next();
            menu.insertItem(index, node);
            indices[count] = index;
            newNodes[count] = node;
        }
        TreeModelEvent insertEvent = new TreeModelEvent(this, parent, indices,
                newNodes);
        fireNodesInserted(insertEvent);
        return newNodes;
    }

    /**
     * The index is taken before removal so that a removed submenu's items land where it was; for
     * example, a submenu at index 1 holding a and b leaves a at 1 and b at 2.
     */
    private void removeItem(TreePath path, Collection menuStructures,
            TreeView treeView) {
        Assert.check(path);
        Assert.check(menuStructures);
        Assert.check(treeView);
        TreePath parent = path.getParentPath();
        Assert.check(parent);
        MenuStructure menu = ((MenuNode) parent.getLastPathComponent())
                .getMenu();
        int index = menu.indexOfItem((MenuItem) path.getLastPathComponent());
        Assert.check(index >= 0);
        MenuItem node = removeNode(path);
        List nodes = new ArrayList();
        new ItemCollector(this, menuStructures, nodes).visitItem(node);
        if (nodes.size() > 0)
            insertNodes(nodes, parent, menu, index);
    }

    /**
     * Sorts a copy, so the caller's list keeps its order; Collections.sort is stable, so paths of
     * equal depth keep their relative order.
     */
    private List sortedByDepth(List selection) {
        List paths = new ArrayList(selection);
        Collections.sort(paths, new DepthComparator(this));
        return paths;
    }

    /**
     * The placeholder can never be removed; the index returned by menu.removeItem is the one
     * reported in the remove event.
     */
    private MenuItem removeNode(TreePath path) {
        Assert.check(path);
        TreePath parent = path.getParentPath();
        Assert.check(parent);
        MenuItem item = (MenuItem) path.getLastPathComponent();
        Assert.check(item != MenuItem.PLACEHOLDER);
        MenuStructure menu = ((MenuNode) parent.getLastPathComponent())
                .getMenu();
        int index = menu.removeItem(item);
        TreeModelEvent removeEvent = new TreeModelEvent(this, parent,
                new int[] { index }, new Object[] { item });
        fireNodesRemoved(removeEvent);
        return item;
    }

    /**
     * The sibling must be in the parent's menu; the child takes its index and pushes it down one
     * place, and the returned path ends at the new child.
     */
    private TreePath insertNodeBefore(MenuItem child, MenuItem sibling,
            TreePath parent) {
        MenuStructure menu = ((MenuNode) parent.getLastPathComponent())
                .getMenu();
        int index = menu.indexOfItem(sibling);
        Assert.check(index >= 0);
        menu.insertItem(index, child);
        TreeModelEvent insertEvent = new TreeModelEvent(this, parent,
                new int[] { index }, new Object[] { child });
        fireNodesInserted(insertEvent);
        return parent.pathByAddingChild(child);
    }

    /**
     * Same direction rules as moveItems, for a single existing item: 0 appends to the selected
     * menu, -1 inserts before the selected node and 1 inserts after it.
     */
    private TreePath insertNodeRelative(MenuItem item, TreePath selection,
            int direction) {
        Assert.check(item);
        Assert.check(selection);
        Assert.check(Ranges.inRange(-1, direction, 1));
        MenuItem selectedNode = (MenuItem) selection.getLastPathComponent();
        if (direction == 0) {
            Assert.check(selectedNode instanceof MenuNode);
            TreePath newPath = selection;
            MenuStructure menu = ((MenuNode) selectedNode).getMenu();
            int index = menu.size();
            menu.insertItem(index, item);
            TreeModelEvent insertEvent = new TreeModelEvent(this, newPath,
                    new int[] { index }, new Object[] { item });
            fireNodesInserted(insertEvent);
            return newPath.pathByAddingChild(item);
        }

        TreePath menuPath = selection.getParentPath();
        Assert.check(menuPath);
        MenuStructure menu = ((MenuNode) menuPath.getLastPathComponent())
                .getMenu();
        int index = menu.indexOfItem(selectedNode);
        Assert.check(index >= 0);
        if (direction > 0) {
            Assert.check(selectedNode != MenuItem.PLACEHOLDER);
            ++index;
        }
        menu.insertItem(index, item);
        TreeModelEvent insertEvent = new TreeModelEvent(this, menuPath,
                new int[] { index }, new Object[] { item });
        fireNodesInserted(insertEvent);
        return menuPath.pathByAddingChild(item);
    }

    private void selectPath(TreePath path, TreeView treeView) {
        treeView.scrollPathToVisible(path);
        treeView.setSelectionPath(path);
        treeView.requestFocusInWindow();
    }

    /**
     * The parent is expanded first so that getPathBounds can measure the new rows. Their bounds
     * are merged and then clipped to the viewport's size; for example, three 16-pixel rows
     * starting at y=100 give a 48-pixel-high rectangle, cut to 32 if only 32 pixels are visible,
     * so scrolling shows the first rows.
     */
    private void selectNodes(MenuItem[] nodes, TreePath parent,
            TreeView treeView) {
        Assert.check(nodes != null && nodes.length > 0);
        treeView.expandPath(parent);
        TreePath[] newPaths = new TreePath[nodes.length];
        Rectangle bounds = null;
        int count = 0;
        for (int i = 0; i < nodes.length; ++i) {
            TreePath path = parent.pathByAddingChild(nodes[i]);
            Rectangle rowBounds = treeView.getPathBounds(path);
            if (bounds != null) {
                bounds.add(rowBounds.x, rowBounds.y);
                bounds.add(rowBounds.x + rowBounds.width, rowBounds.y
                        + rowBounds.height);
            } else {
                bounds = rowBounds;
            }
            newPaths[count] = path;
            ++count;
        }
        if (bounds != null) {
            Rectangle visibleRect = treeView.getVisibleRect();
            bounds.width = Math.min(visibleRect.width, bounds.width);
            bounds.height = Math.min(visibleRect.height, bounds.height);
            treeView.scrollRectToVisible(bounds);
        }
        treeView.setSelectionPaths(newPaths);
        treeView.requestFocusInWindow();
    }

    /**
     * Null until setMenu is called.
     */
    private MenuItem root;
}
