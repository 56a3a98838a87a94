package calmelio;

import java.util.List;

/**
 * Representation of a new branch and its content.
 */
public final class RevisionBranch extends RevisionTreeNode {

    /**
     * Creates a new instance as a root for the tree.
     * 
     * @return The new instance.
     */
    public static RevisionBranch createRoot() {
        // The root wraps a HEAD tag obtained from a new registry, with no parent and depth 0.
        final Tag revisionTag = new TagRegistry().getTag("HEAD", true);
        return new RevisionBranch(revisionTag, null, 0);
    }

    /**
     * Creates a new instance that represents a branch.
     * 
     * @param revision
     *            The tag associated with this branch. Must be a positive
     *            tag. Must not be null.
     * @param parent
     *            The branch to which this branch belongs. Must not be null.
     * @param depth
     *            The depth of this instance in the tree.
     * @return The newly initialized instance. The children collection is empty.
     */
    public static RevisionBranch createBranch(final Tag revision, final RevisionBranch parent, final int depth) {
        // Only positive tags become branches; non-positive tags are leaves.
        Assert.notNull(revision);
        Assert.notNull(parent);
        Assert.isTrue(revision.isPositive());
        return new RevisionBranch(revision, parent, depth);
    }

    /**
     * Caches the branch and leaf views of the children until setChildren replaces them.
     */
    private final NodeChildren childNodes = new NodeChildren();

    /**
     * Create a {@code RevisionBranch} for a given {@code Tag} and a
     * parent {@code RevisionBranch}.
     *
     * @param revisionTag
     *            The tag to wrap.
     * @param parent
     *            The parent to which this branch belongs to. Set to null, if no
     *            parent exists.
     * @param depth
     *            The depth of this branch in the tree. Set 0 for the root.
     */
    private RevisionBranch(final Tag revisionTag, final RevisionBranch parent, final int depth) {
        super(revisionTag, parent, depth);
    }

    /**
     * Update the collection of children, leaves and branches to the given data.
     * 
     * @param allChildren
     *            The children to set for this instance. Each entry is a list of
     *            {@link RevisionBranch} and {@link RevisionLeaf} instances.
     *            Must not be null.
     */
    public void setChildren(final List allChildren) {
        // Replaces the previous children and invalidates both caches.
        childNodes.update(allChildren);
    }

    /**
     * Gets all the branches underneath this instance.
     * 
     * @return All the branches. Never null.
     */
    public List getBranches() {
        return childNodes.getBranches();
    }

    /**
     * Gets all the revisions (leaves) underneath this instance.
     * 
     * @return All the revisions. Never null.
     */
    public List getRevisions() {
        return childNodes.getLeaves();
    }
}
