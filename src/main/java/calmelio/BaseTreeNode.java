package calmelio;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.List;

import javax.swing.tree.TreeNode;
import javax.swing.tree.TreePath;

/**
 * A node of a tree that is built once from the top: children are added, never removed.
 */
public abstract class BaseTreeNode implements TreeNode {
  private final List<BaseTreeNode> children = new ArrayList<>();
  private BaseTreeNode parent;

  /** Appends a child; subclasses may restrict which nodes they take. */
  protected void addChildNode(BaseTreeNode child) {
    // The child takes this node as parent. Adding the same node under a second parent also leaves
    // it listed under the first.
    child.parent = this;
    children.add(child);
  }

  /** The path from the root down to this node. */
  public TreePath getPath() {
    // Recurses up to the root, so the root comes first and this node last. A node without a parent
    // is a one-element path.
    return parent == null ? new TreePath(this) : parent.getPath().pathByAddingChild(this);
  }

  @Override
  public TreeNode getChildAt(int index) {
    return children.get(index);
  }

  @Override
  public int getChildCount() {
    return children.size();
  }

  @Override
  public TreeNode getParent() {
    return parent;
  }

  @Override
  public int getIndex(TreeNode node) {
    // Uses equals. It returns -1 for a node that is not a child, as TreeNode expects.
    return children.indexOf(node);
  }

  @Override
  public boolean getAllowsChildren() {
    return true;
  }

  @Override
  public boolean isLeaf() {
    return children.isEmpty();
  }

  @Override
  public Enumeration<? extends TreeNode> children() {
    return Collections.enumeration(children);
  }
}
