/*
 * Builds and queries two tag graphs that share one TagRegistry, so both see the same Tag
 * instances. addTags first interns a tag for every path. It then feeds the paths to the order
 * graph, and the paths plus the path-to-tag map to the hierarchy graph. The query methods delegate
 * unchanged.
 */
package calmelio;

import java.util.Iterator;
import java.util.List;
import java.util.Set;

/**
 * Keeps the known tags together with their order graph and hierarchy graph.
 *
 * @see calmelio.Tag
 */
public final class TagStructure {

    private static final Logger logger = LoggerFactory.getLogger("sm.tag.structure");

    private final TagRegistry tagRegistry = new TagRegistry();
    private final TagGraphBuilder hierarchyGraph = new TagGraphBuilder(this.tagRegistry);
    private final TagOrderBuilder orderGraph = new TagOrderBuilder(this.tagRegistry);

    public TagRegistry getTagRegistry() {
        return this.tagRegistry;
    }

    public Set getHierarchyTags(Tag tag, Set includedTags) {
        return this.hierarchyGraph.findReachableTags(tag, includedTags);
    }

    public List getOrderedTags(Tag branch, Set includedTags, Set changeSets) {
        return this.orderGraph.getOrderedTags(branch, includedTags, changeSets);
    }

    public void addTags(Set paths) {
        TagMap tags = this.buildTagMap(paths);
        logger.info("Adding tags to order graph ...");
        this.orderGraph.addTags(paths);
        logger.info("Adding tags to hierarchy graph ...");
        this.hierarchyGraph.linkTags(paths, tags);

    }

    private TagMap buildTagMap(Set paths) {
        TagMap map = new TagMap();
        for (Iterator i = paths.iterator(); i.hasNext();) {
            TaggedPath path = (TaggedPath) i.next();
            // The tag's sign comes from whether the path's extension was stripped, so each path
            // maps to the positive or the negative variant of its tag name.
            Tag tag = this.tagRegistry.getTag(path.getTagName(), path.isExtensionStripped());
            map.put(path.getPath(), tag);
        }
        return map;
    }

}
