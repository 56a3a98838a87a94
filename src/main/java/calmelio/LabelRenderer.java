package calmelio;

import java.awt.Component;

import javax.swing.Icon;
import javax.swing.JTree;
import javax.swing.UIManager;
import javax.swing.tree.DefaultTreeCellRenderer;

/**
 * Tree cell renderer that takes text and icon of a node from the subclass. A node with a
 * placeholder text is shown in the inactive text color instead.
 */
public abstract class LabelRenderer extends DefaultTreeCellRenderer {

  protected abstract Icon getIcon(Object value, boolean selected, boolean leaf);

  protected abstract String getText(Object value);

  /** The text of a placeholder node, null for a normal node. */
  protected abstract String getPlaceholder(Object value);

  @Override
  public Component getTreeCellRendererComponent(JTree tree, Object value, boolean selected,
      boolean expanded, boolean leaf, int row, boolean hasFocus) {
    // The base call sets the selection colours first; text, colour and icon are then set here.
    super.getTreeCellRendererComponent(tree, value, selected, expanded, leaf, row, hasFocus);
    String placeholder = getPlaceholder(value);
    if (placeholder != null) {
      setText(placeholder);
      // A selected placeholder keeps the selection colour, so it stays readable.
      if (!selected) setForeground(UIManager.getColor("textInactiveText"));
    } else {
      setText(getText(value));
    }
    // The icon comes from the subclass for placeholder nodes too.
    setIcon(getIcon(value, selected, leaf));
    return this;
  }
}
