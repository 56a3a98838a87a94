package calmelio;

import java.util.Collections;

import javax.swing.JComponent;
import javax.swing.JScrollPane;

/**
 * Builds the directory-tree pane and the file-table pane of the project view.
 */
public final class PaneFactory {

  /** The tree pane: the directory tree with the given tool bar in its header. */
  public static ViewPane createTreePane(ProjectTree tree, LayoutSpec layout, JComponent toolbar,
      FocusGroupManager focusGroups) {
    JComponent treeComponent = tree.getTree();
    // The scroll pane is what is shown. The tree inside it is what goes into both component sets,
    // as the table does in the detail pane.
    return ViewPane.create("Directories", toolbar, new JScrollPane(treeComponent),
        Collections.singleton(treeComponent), Collections.singleton(treeComponent), layout, "tree",
        focusGroups);
  }

  /** The detail pane: the file table of the directory selected in the tree. */
  public static ViewPane createDetailPane(ProjectTree tree, LayoutSpec layout, JComponent detailView,
      FocusGroupManager focusGroups) {
    // The focus goes to the table inside the scroll pane, not to the scroll pane itself.
    JComponent table = detailView instanceof JScrollPane
        ? (JComponent) ((JScrollPane) detailView).getViewport().getView() : detailView;
    // No tool bar. A detail view that is not a scroll pane is used itself in place of the table.
    return ViewPane.create("Files", null, detailView, Collections.singleton(table),
        Collections.singleton(table), layout, "files", focusGroups);
  }

  private PaneFactory() {
  }
}
