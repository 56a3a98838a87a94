/*
 * Forwards each tree selection change to the PageNavigator as the last selected node, which is
 * null when the selection is cleared and otherwise must be a PageNode.
 */
package calmelio;

import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;

class NodeSelectionListener implements TreeSelectionListener {
    final TreeView tree;
    final PageNavigator owner;

    NodeSelectionListener(PageNavigator owner, TreeView tree) {
        this.owner = owner;
        this.tree = tree;
    }

    @Override
    public void valueChanged(TreeSelectionEvent e) {
        owner.onNodeSelected((PageNode) tree.getLastSelectedPathComponent());
    }
}
