/*
 * A revision-tree node for a non-positive tag. Its factory requires a tag and a parent branch and
 * rejects positive tags, which RevisionBranch takes instead.
 */
package calmelio;

/**
 * Represents a leaf in the revision tree.
 */
public final class RevisionLeaf extends RevisionTreeNode {

    public static RevisionLeaf create(final Tag revision, final RevisionBranch parent, final int depth) {
        Assert.notNull(revision);
        Assert.notNull(parent);
        Assert.isTrue(!revision.isPositive());
        return new RevisionLeaf(revision, parent, depth);
    }

    private RevisionLeaf(final Tag revision, final RevisionBranch parent, final int depth) {
        super(revision, parent, depth);
    }

}
