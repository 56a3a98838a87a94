package calmelio;

/**
 * Base class for nodes in the revision-tree.
 */
public abstract class RevisionTreeNode {

    private final RevisionBranch parent;

    private final Tag revision;

    private final int depth;

    /**
     * Set by the tree builder for loops, duplicated tags and tags whose name also exists with the
     * other kind.
     */
    private boolean marked;

    protected RevisionTreeNode(final Tag revision, final RevisionBranch parent, final int depth) {
        this.revision = revision;
        this.parent = parent;
        this.depth = depth;
    }

    /**
     * Gets the tag associated with this instance.
     * 
     * @return The revision.
     */
    public final Tag getRevision() {
        return revision;
    }

    /**
     * Gets whether this node is marked.
     * 
     * @return True when the node is marked.
     */
    public final boolean isMarked() {
        return marked;
    }

    /**
     * Sets whether this node is marked.
     * 
     * @param marked
     *            True to mark the node.
     */
    public final void setMarked(final boolean marked) {
        this.marked = marked;
    }

    /**
     * Gets the depth of this item in the tree.
     * 
     * @return The depth.
     */
    public final int getDepth() {
        return depth;
    }

    /**
     * Null for the root.
     */
    public final RevisionBranch getParent() {
        return parent;
    }
}
