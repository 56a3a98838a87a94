/*
 * Sorts tree paths deepest first by negating the comparison of their path counts; for example, a
 * 4-component path sorts before a 2-component one, because the result for (4, 2) is -1.
 */
package calmelio;

import java.util.Comparator;

import javax.swing.tree.TreePath;

class DepthComparator implements Comparator {
    DepthComparator(MenuTreeModel owner) {
        this.owner = owner;
    }

    public int compareDepth(TreePath path1, TreePath path2) {
        return -Integer.compare(path1.getPathCount(), path2.getPathCount());
    }

    @Override
    public int compare(Object o1, Object o2) {
        return compareDepth((TreePath) o1, (TreePath) o2);
    }

    final MenuTreeModel owner;
}
