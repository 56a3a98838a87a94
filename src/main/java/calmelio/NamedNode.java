/*
 * Base node with a fixed non-null name, plus a child list and a text buffer that are each created
 * on first use. Children are kept in insertion order, and findChild returns the first child whose
 * name equals the argument, so later children with the same name are never found. getText trims
 * the accumulated text and returns null both when no text was appended and when it is only
 * whitespace.
 */
package calmelio;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

/**
 * Node with a name and a list of children.
 */
public abstract class NamedNode implements Node {

  private String name;
  private List children;
  private StringBuffer text;

  /**
   * Constructor.
   *
   * @param name
   *          Node name.
   */
  protected NamedNode(String name) {
    if (name == null)
      throw new NullPointerException();
    this.name = name;
  }

  @Override
  public final String getName() {
    return name;
  }

  @Override
  public final boolean hasChildren() {
    // Only reports whether a child was ever added; the list is created on the first addChild call
    // and nothing here clears it.
    return children != null;
  }

  @Override
  public final void addChild(Node child) {
    if (child == null)
      throw new NullPointerException();
    if (children == null)
      children = new ArrayList();
    children.add(child);
  }

  @Override
  public final void appendText(String str) {
    if (text == null)
      text = new StringBuffer();
    text.append(str);
  }

  @Override
  public final Node findChild(String childName) {
    if (children == null)
      return null;
    Iterator itr = children.iterator();
    while (itr.hasNext()) {
      Node node = (Node) itr.next();
      if (node.getName().equals(childName))
        return node;
    }
    return null;
  }

  @Override
  public final Iterator childIterator() {
    if (children == null)
      return Collections.EMPTY_LIST.iterator();
    return children.iterator();
  }

  @Override
  public final String getText() {
    if (text == null)
      return null;
    String str = text.toString().trim();
    return str.length() > 0 ? str : null;
  }

}
