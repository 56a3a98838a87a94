/*
 * Turns path segments into directory nodes and caches each node under its path string, so the same
 * path yields the same instance. A segment that PathCheck treats as root maps to the root given to
 * the constructor. Any other uncached segment first resolves its parent, then asks the subclass's
 * createNode to build it.
 */
package calmelio;

import java.util.Map;

/**
 * Resolves path segments into node objects, caching the created nodes by path.
 */
public abstract class NodeResolver {
  private final Map cache = CollectionUtil.createMap();
  private final AbstractDirectoryNode root;

  protected abstract AbstractDirectoryNode createNode(String name, AbstractDirectoryNode parent);

  protected NodeResolver(final AbstractDirectoryNode root) {
    Assert.check(root);
    this.root = root;
  }

  protected final AbstractDirectoryNode resolveNode(final PathSegment segment) {
    if (PathCheck.isRoot(segment)) return root;
    final String key = segment.getPath();
    AbstractDirectoryNode result = (AbstractDirectoryNode) cache.get(key);
    if (result == null) {
      // Recursing to the parent first makes a deep uncached path create each missing ancestor, top
      // down, before its own node.
      AbstractDirectoryNode parent = resolveNode(segment.getParent());
      result = createNode(segment.getName(), parent);
      cache.put(key, result);
    }
    return result;
  }
}
