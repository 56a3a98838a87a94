/*
 * Helps remove nodes from the menu tree: a visited action is added to collected, while a visited
 * menu adds only its direct items, in order, to pathsOut so they can be reinserted where the menu
 * was.
 */
package calmelio;

import java.util.Collection;
import java.util.List;

class ItemCollector extends MenuVisitor {
    ItemCollector(MenuTreeModel owner, Collection collected, List pathsOut) {
        this.owner = owner;
        this.collected = collected;
        this.pathsOut = pathsOut;
    }

    @Override
    public void visitAction(ActionKey item) {
        collected.add(item);
    }

    @Override
    public void visitMenu(MenuStructure menu) {
        for (int i = 0, size = menu.size(); i < size; i++)
            pathsOut.add(menu.getItem(i));
    }

    final MenuTreeModel owner;

    final Collection collected;

    final List pathsOut;
}
