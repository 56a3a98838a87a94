package calmelio;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

/**
 * Creates the graph that describes the hierarchy of the tags in the working
 * file.
 */
public final class TagGraphBuilder {

    private static final Logger logger = LoggerFactory.getLogger("sm.tag.level.graph");

    /**
     * The root node of the graph; all tags are linked from it.
     */
    private final Tag rootRevision = Tag.createEmpty();

    /**
     * The graph of the tags.
     */
    private final TagGraph graph = new TagGraph();

    /**
     * The source for the tags which we looked up.
     */
    private final TagRegistry tagSource;

    /**
     * Creates a new instance with the given tag-source from which all tags are
     * fetched.
     * 
     * @param tagSource
     *            The source of the tags that we lookup.
     */
    public TagGraphBuilder(final TagRegistry tagSource) {
        this.tagSource = tagSource;
    }

    /**
     * Computes the tags directly reachable from the given revision, without
     * those that are also reachable from another reachable tag which is not
     * among the given revisions.
     *
     * @param fromRevision
     *            The revision for which to find the reachable revisions. Null
     *            for the root.
     * @param directParentRevisions
     *            The set of revisions that are already known as parent
     *            revisions.
     * @return The reachable revisions. Never null.
     */
    public Set findReachableTags(final Tag fromRevision, final Set directParentRevisions) {

        // Copied into a mutable list because getNeighbours returns an unmodifiable one.
        final List reachableInstances = new ArrayList(getNeighbours(fromRevision, null));

        if (reachableInstances.isEmpty())
            return Collections.emptySet();

        else {
            // Remove the neighbours of every reachable tag that is not among
            // the known parent revisions; the loop runs over a copy, as the list shrinks.
            final List allReachable = new ArrayList(reachableInstances);
            for ( int i = 0;  i < allReachable.size(); i++) {
                final Tag tag = (Tag) allReachable.get(i);
                final List parentTags = new ArrayList(getNeighbours(tag, null));
                // Neighbours of known parent revisions stay; indirectly reachable tags are pruned.
                if (!directParentRevisions.contains(tag))
                    reachableInstances.removeAll(parentTags);
            }

            return new HashSet(reachableInstances);
        }
    }

    /**
     * Links each tag to the branch tag of its parent revision.
     * 
     * @param directParentRevisions
     *            The tagged paths to link. Must not be null.
     * @param nodesInSequence
     *            The map from revisions to the tags of the nodes. Must not be
     *            null.
     */
    public void linkTags(final Set directParentRevisions, final TagNodeMap nodesInSequence) {
        for (final Iterator parentRevisionIterator = directParentRevisions.iterator(); parentRevisionIterator.hasNext();) {
            final TaggedPath parentRevision = (TaggedPath) parentRevisionIterator.next();

            // 1.2.2.4 --> 1.2.2
            final String parentRevString = parentRevision.getPath();
            final Tag parentTag = tagSource.findTag(parentRevision.getTagName(), parentRevision.isExtensionStripped());
            Assert.notNull(parentTag);

            final Set allParentNodes = nodesInSequence.getTagsForRevision(RevisionParser.getParentRevision(parentRevString));
            // Any tag on the parent revision will do; with none, the link starts at the root.
            final Tag grandparentRevision = allParentNodes.size() > 0 ? ((Tag) allParentNodes.iterator().next()) : null;

            Assert.isTrue(grandparentRevision == null || grandparentRevision.isPositive());
            addLink(grandparentRevision, parentTag);
        }
    }

    /**
     * Adds a new link. If the "from"-tag does not exist yet, it's added. Same
     * for the "to"-tag.
     * 
     * @param fromTag
     *            The tag of the revision from which this link expands.
     * @param toTag
     *            The tag to link to.
     */
    private void addLink(final Tag fromTag, final Tag toTag) {
        Assert.isTrue(fromTag == null || fromTag.isPositive());

        // Every tag is also linked from the root, so the root reaches all tags.
        if (fromTag != null && !graph.hasLink(rootRevision, fromTag))
            graph.addLink(rootRevision, fromTag);

        if (toTag != null && !graph.hasLink(rootRevision, toTag))
            graph.addLink(rootRevision, toTag);

        if (fromTag != null && toTag != null && !graph.hasLink(fromTag, toTag)) {
            logger.debug("Adding " + fromTag + " --> " + toTag);
            graph.addLink(fromTag, toTag);
        } else
            logger.debug("Adding empty link " + (fromTag != null ? fromTag : toTag));
    }

    /**
     * Gets the revisions that are directly related to the given revision.
     * 
     * @param fromRevision
     *            The starting-point of the search. Null for the root.
     * @param deletedFilter
     *            The filter for the edges. May be null.
     * @return All the neighbour revisions, unmodifiable.
     */
    private List getNeighbours(final Tag fromRevision, final EdgeFilter deletedFilter) {
        // A null start maps to the sentinel root.
        final Tag theFromRevision = (fromRevision != null) ? fromRevision : rootRevision;

        // A new visited set is created for every call, so traversals share no state.
        final List localListOfRevisions = graph.traverse(theFromRevision, deletedFilter, new TraversalPolicy(), new VisitedTags());

        return Collections.unmodifiableList(localListOfRevisions);
    }
}
