package calmelio;

import java.awt.Component;

import javax.swing.Icon;
import javax.swing.JTree;
import javax.swing.tree.DefaultTreeCellRenderer;

/** Tree cell renderer whose subclasses give each node's text and icon. */
public abstract class NodeRenderer extends DefaultTreeCellRenderer {
  /** The icon of the node, or null for the look and feel's default. */
  protected abstract Icon iconFor(Object node, boolean selected, boolean expanded);

  protected abstract String textFor(Object node);

  @Override
  public Component getTreeCellRendererComponent(JTree tree, Object value, boolean selected, boolean expanded,
                                                boolean leaf, int row, boolean hasFocus) {
    // The super call sets the colours and the default icon. The text and icon below then override
    // them.
    super.getTreeCellRendererComponent(tree, value, selected, expanded, leaf, row, hasFocus);
    setText(textFor(value));
    Icon icon = iconFor(value, selected, expanded);
    // A null icon keeps the default leaf, open or closed icon that super set.
    if (icon != null) {
      setIcon(icon);
    }
    return this;
  }
}
