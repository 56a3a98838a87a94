package calmelio;

import javax.swing.BorderFactory;
import javax.swing.JTree;
import javax.swing.UIManager;

/**
 * A scroll pane around a tree, framed like a text field, that scrolls by the tree's row height.
 */
public final class TreeScrollPane extends ScrollPane {

  public TreeScrollPane(JTree tree) {
    super(tree);
    setBorder(BorderFactory.createLineBorder(UIManager.getColor("controlShadow")));
    // A row height of 0 or less means each row sizes itself; the default increment then stays.
    if (tree.getRowHeight() > 0)
      getVerticalScrollBar().setUnitIncrement(tree.getRowHeight());
  }
}
