package calmelio;

import javax.swing.Icon;

/**
 * Tells a tree view how to show its nodes: name, icon and an optional details text.
 */
interface TreeRenderer {
  /** The icon that stands for the whole tree. */
  Icon icon();

  /** The details text of a node, or null for none (target is a scratch buffer). */
  String detailsOf(StringBuilder target, Object value);

  /**
   * This is the name the tree shows for a node.
   */
  String displayNameOf(Object value);

  /**
   * The icon may differ for an expanded or a focused node.
   */
  Icon iconOf(Object value, boolean expanded, boolean focused);
}
