package calmelio;

/**
 * A node of a tree that knows its parent, so that the root can be found from any node.
 */
public interface TreeElement {

  /** The parent node, null at the root. */
  TreeElement getParent();
}
