package calmelio;

import java.util.Map;

/**
 * Resolves path segments into node objects, caching the created nodes by path.
 */
public abstract class NodeResolver {
  /**
   * Keyed by the segment's path string. It holds every node created and never removes any.
   */
  private final Map cache = CollectionUtil.createMap();
  private final DirectoryNode2 root;

  protected abstract DirectoryNode2 createNode(String name, DirectoryNode2 parent);

  protected NodeResolver(final DirectoryNode2 root) {
    Assert.check(root);
    this.root = root;
  }

  /**
   * The root is returned before any cache lookup. Otherwise the parent is resolved first, so
   * missing ancestors are created top-down.
   */
  protected final DirectoryNode2 resolveNode(final PathSegment segment) {
    if (PathCheck.isRoot(segment)) return root;
    final String key = segment.getPath();
    DirectoryNode2 result = (DirectoryNode2) cache.get(key);
    if (result == null) {
      DirectoryNode2 parent = resolveNode(segment.getParent());
      // Each path is created at most once, so repeated segments get the same node.
      result = createNode(segment.getName(), parent);
      cache.put(key, result);
    }
    return result;
  }
}
