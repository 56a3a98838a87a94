package calmelio;

import java.util.Iterator;

/**
 * A node of a simple document tree: a name, text and named child nodes.
 */
public interface Node {

  String getName();

  boolean hasChildren();

  /**
   * Children keep the order they are added in, which is the order childIterator returns.
   */
  void addChild(Node child);

  /** Appends to the node's text. */
  void appendText(String text);

  /** Returns the first child with the given name, or null. */
  Node findChild(String childName);

  /** Iterates over the children in the order they were added. */
  Iterator childIterator();

  /** Returns the node's text, or null if it has none. */
  String getText();
}
