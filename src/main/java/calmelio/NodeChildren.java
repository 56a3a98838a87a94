/*
 * Holds a branch's children as a list of groups and builds flat lists of its leaves and branches
 * only when they are first asked for. update copies the groups and clears both caches. The next
 * getLeaves or getBranches then rebuilds its list by scanning every group in order.
 */
package calmelio;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Helper class for {@link RevisionBranch}. Caches the branches/leaves for
 * faster access.
 */
final class NodeChildren {
    private final List allChildren = new ArrayList();
    private List branchCache;
    private List leafCache;

    public void update(final List children) {
        allChildren.clear();
        for (final Iterator i = children.iterator(); i.hasNext();) {
            // Each group is copied, so later changes to the caller's lists do not show up here.
            allChildren.add(new ArrayList((List) i.next()));
        }
        // Clearing both caches keeps them in step with allChildren; otherwise lists built before
        // the update would still be returned.
        this.branchCache = null;
        this.leafCache = null;
    }

    public List getLeaves() {

        if (leafCache == null) {
            leafCache = new ArrayList();
            for (final Iterator i = allChildren.iterator(); i.hasNext();) {
                final List currentChildren = (List) i.next();
                for (final Iterator j = currentChildren.iterator(); j.hasNext();) {
                    final RevisionTreeNode node = (RevisionTreeNode) j.next();

                    if (node instanceof RevisionLeaf)
                        leafCache.add((RevisionLeaf) node);

                }
            }
        }
        // The same cached list object is returned on every call, so changes a caller makes to it
        // are seen by later callers until the next update.
        return leafCache;
    }

    public List getBranches() {

        if (this.branchCache == null) {
            branchCache = new ArrayList();
            for (final Iterator i = allChildren.iterator(); i.hasNext();) {
                final List currentChildren = (List) i.next();
                for (final Iterator j = currentChildren.iterator(); j.hasNext();) {
                    final RevisionTreeNode node = (RevisionTreeNode) j.next();

                    if (node instanceof RevisionBranch)
                        branchCache.add((RevisionBranch) node);

                }
            }
        }
        return branchCache;
    }

}
