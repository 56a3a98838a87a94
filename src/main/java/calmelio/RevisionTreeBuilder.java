package calmelio;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

/**
 * Builder for {@link RevisionBranch}-trees.
 */
public final class RevisionTreeBuilder {

    /**
     * Creates the tree for the given tag structure.
     *
     * @param tagStructure
     *            The data about the hierarchy of tags. Must not be null.
     * @return The built tree.
     */
    public static RevisionBranch buildTree(final TagStructure tagStructure) {
        // Child depths start at 1 because the root has depth 0.
        final RevisionBranch root = RevisionBranch.createRoot();

        final ArrayList children = new ArrayList();
        final TagNodeMap nodeMap = new TagNodeMap();

        final int depth = 1;
        // Holds only the chain of branches currently being built, for loop detection.
        final Set traversed = new HashSet();
        buildBranch(tagStructure, root, null, nodeMap, children,
                depth, traversed);

        // Set all the children so that they become visible
        // in the root-instance.
        root.setChildren(children);

        return root;
    }

    /**
     * Fills the given branch with its children.
     *
     * @param tagStructure
     *            The structure of the tags. Must not be null.
     * @param parentBranch
     *            The branch whose children to collect. Must not be null.
     * @param previous
     *            The tag of the parent branch. Null for the root.
     * @param nodeMap
     *            The map from tags to the nodes created for them so far. Must
     *            not be null.
     * @param currentChildren
     *            The list to which the groups of child nodes are added. Must
     *            not be null.
     * @param depth
     *            The next free depth.
     * @param traversedParents
     *            The revisions of the branches currently being built, used to
     *            detect loops. Must not be null.
     * @return The next free depth.
     */
    private static int buildBranch(final TagStructure tagStructure,
            final RevisionBranch parentBranch,
            final Tag previous,
            final TagNodeMap nodeMap,
            final List currentChildren,
            int depth,
            final Set traversedParents) {

        final Set alreadyVisitedRevisionSet = new HashSet(tagStructure.getHierarchyTags(previous, traversedParents));
        final Set priorRevisions = new HashSet();
        final List tagSets = tagStructure.getOrderedTags(previous,
                alreadyVisitedRevisionSet, priorRevisions);

        // Remember the revision of this branch while its children are built
        // to detect loops.
        final Tag parentRevision = parentBranch.getRevision();
        // Removed again in the finally block so sibling subtrees do not see this branch as an
        // ancestor.
        traversedParents.add(parentRevision);
        try {
            for (final Iterator tagSetIterator = tagSets.iterator(); tagSetIterator.hasNext();) {
                final Set subSet = (Set) tagSetIterator.next();

                // Sort the tags to get a reproducible order.
                final List createdNodes = new ArrayList(subSet);
                // Sorting fixes the order within a group, which makes the depth numbering
                // reproducible.
                Collections.sort(createdNodes, TagComparator.getInstance());

                final List leaves = new ArrayList();
                for (final Iterator tagRevisionIterator = createdNodes.iterator(); tagRevisionIterator.hasNext();) {
                    final Tag tagToHandle = (Tag) tagRevisionIterator.next();

                    final RevisionTreeNode childBranch;

                    if (tagToHandle.isPositive()) {
                        if (traversedParents.contains(tagToHandle)) {
                            // Loop found: skip the tag and mark the parent.
                            childBranch = null;

                            // A tag already on the current chain would recurse without end, so it
                            // is skipped and its parent marked.
                            parentBranch.setMarked(true);
                        }

                        // No loop: build the branch and its children
                        // recursively.
                        else {
                            // depth++ hands the current depth to this branch; the recursion then
                            // continues numbering from the next value.
                            childBranch = RevisionBranch.createBranch(tagToHandle, parentBranch, depth++);

                            final List nextBranchTips = new ArrayList();

                            depth = buildBranch(tagStructure, (RevisionBranch) childBranch,
                                    tagToHandle, nodeMap, nextBranchTips, depth, traversedParents);

                            ((RevisionBranch) childBranch).setChildren(nextBranchTips);
                        }
                    }

                    else
                        childBranch = RevisionLeaf.create(tagToHandle, parentBranch, depth++);

                    if (childBranch != null) {
                        leaves.add(childBranch);

                        // Recorded before checking duplicates, so this node is included in the set
                        // being checked.
                        nodeMap.put(tagToHandle, childBranch);
                        markDuplicateLinks(tagToHandle, tagStructure.getTagRegistry(),
                                priorRevisions, childBranch, nodeMap);
                    }
                }

                // Empty groups are left out, so the child list never holds an empty group.
                if (!leaves.isEmpty())
                    currentChildren.add(leaves);
            }
        } finally {
            traversedParents.remove(parentRevision);
        }

        // Return the next depth available for any siblings.
        return depth;
    }

    /**
     * Marks the given node, and all nodes created for the same tag, when the
     * tag occurs more than once.
     *
     * @param revision
     *            The tag to check for duplicates. May not be null.
     * @param tagRegistry
     *            The registry used to look up tags of the same name.
     * @param allInactiveRevisions
     *            Tags for which the node is always marked. Must not be null.
     * @param childBranch
     *            The node created for the tag. Must not be null.
     * @param nodeMap
     *            The map from tags to the nodes created for them so far. Must
     *            not be null.
     */
    private static void markDuplicateLinks(final Tag revision,
            final TagRegistry tagRegistry, final Set allInactiveRevisions,
            final RevisionTreeNode childBranch, final TagNodeMap nodeMap) {

        // Revisions collected into priorRevisions by getOrderedTags are always marked.
        if (allInactiveRevisions.contains(revision)) {
            childBranch.setMarked(true);
            return;
        }
        else {
            // Mark the node when a tag of the same name exists with the other
            // kind.
            if (revision.isPositive() && tagRegistry.findTag(revision.getName(), false) != null
                    || !revision.isPositive() && tagRegistry.findTag(revision.getName(), true) != null) {
                childBranch.setMarked(true);
                return;
            }
        }

        final Set addedBranches = nodeMap.get(revision);
        Assert.isTrue(addedBranches.size() >= 1);

        // A tag used by a single node is not a duplicate.
        if (addedBranches.size() == 1)
            return;
        else {
            final Iterator i = addedBranches.iterator();
            while (i.hasNext()) {
                // Mark all the nodes of the same tag.
                final RevisionTreeNode node = (RevisionTreeNode) i.next();

                // Marks every node of the tag, including ones created in earlier branches.
                node.setMarked(true);
            }
        }
    }
}
