package calmelio;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.function.Consumer;
import javax.swing.JComponent;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTable;
import javax.swing.JTree;
import javax.swing.event.TreeModelListener;
import javax.swing.table.TableRowSorter;
import javax.swing.tree.DefaultTreeCellRenderer;
import javax.swing.tree.TreeModel;
import javax.swing.tree.TreePath;

/**
 * A history view: the table of commits on top; below it the directory tree of the files the
 * selected commits (all commits while none is selected) changed, and the table of the changed
 * files of the directory selected in the tree.
 */
abstract class TableBase {
  private final TableModel commitModel;
  private final DirectoryTreeBuilder treeBuilder;
  private final JTable commitTable;
  /**
   * The tree starts with an empty model, and showTree at the end of the constructor replaces it.
   */
  private final JTree tree = new JTree(new DirectoryModel(null));
  private final TableModel fileModel;
  private final JTable fileTable;
  private final JSplitPane component;

  /**
   * @param transactions the commits to list
   * @param renderer     shows the directory nodes
   * @param model        the commit table's model (with its columns)
   * @param fileColumns  the columns of the changed-files table
   * @param treeBuilder  builds the directory tree of commits
   */
  protected TableBase(List transactions, final TreeRenderer renderer, TableModel model, ColumnSet fileColumns,
      DirectoryTreeBuilder treeBuilder) {
    this.commitModel = model;
    this.treeBuilder = treeBuilder;
    this.fileModel = new TableModel(fileColumns);
    commitTable = createTable(commitModel);
    fileTable = createTable(fileModel);
    commitModel.setRows(transactions);

    tree.setRootVisible(true);
    tree.setCellRenderer(new DefaultTreeCellRenderer() {
      @Override
      public Component getTreeCellRendererComponent(JTree t, Object value, boolean selected, boolean expanded,
          boolean leaf, int row, boolean focused) {
        // The display name replaces the node as the value, so the label shows it instead of the
        // node's toString.
        super.getTreeCellRendererComponent(t, renderer.displayNameOf(value), selected, expanded, leaf, row, focused);
        // The icon is set after super, because super puts the default leaf or folder icon in
        // place.
        setIcon(renderer.iconOf(value, expanded, focused));
        return this;
      }
    });
    commitTable.getSelectionModel().addListSelectionListener(e -> {
      // The tree is rebuilt only once the selection settles, not for each step of a drag.
      if (!e.getValueIsAdjusting()) {
        showTree();
      }
    });
    tree.addTreeSelectionListener(e -> showFiles());
    SelectionModel commitSelection = new SelectionModel(commitTable);
    addCopyAction(commitTable, commitSelection, new CopyDateAction(commitSelection), "Copy Date");
    SelectionModel fileSelection = new SelectionModel(fileTable);
    addCopyAction(fileTable, fileSelection, new CopyPathAction(fileSelection), "Copy");

    JSplitPane lower = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT, new JScrollPane(tree), new JScrollPane(fileTable));
    // The tree gets 30 percent of any extra width and the file table the rest.
    lower.setResizeWeight(0.3);
    component = new JSplitPane(JSplitPane.VERTICAL_SPLIT, new JScrollPane(commitTable), lower);
    // Extra height is split evenly between the commits and the lower part.
    component.setResizeWeight(0.5);
    component.setPreferredSize(new Dimension(800, 600));
    // With nothing selected yet, this fills the tree and the file table from all commits.
    showTree();
  }

  public JComponent getComponent() {
    return component;
  }

  /** Hands the changed file whose row is double-clicked to the opener (that opens its comparison). */
  void onOpen(Consumer<FileNode> opener) {
    fileTable.addMouseListener(new MouseAdapter() {
      @Override
      public void mouseClicked(MouseEvent e) {
        int row = fileTable.rowAtPoint(e.getPoint());
        // Only double clicks on a row count; a click below the last row gives -1.
        if (e.getClickCount() == 2 && row >= 0) {
          // The view row is converted to a model row, because the table may be sorted.
          opener.accept((FileNode) fileModel.getRow(fileTable.convertRowIndexToModel(row)));
        }
      }
    });
  }

  /** Offers the copy action in the table's popup menu; it follows the table's selection. */
  private static void addCopyAction(JTable table, SelectionModel model, RowSelectionAction action, String label) {
    action.setLabel(label);
    JPopupMenu menu = new JPopupMenu();
    menu.add(ButtonFactory.createMenuItem(action));
    table.setComponentPopupMenu(menu);
    model.setEnabled(true);
  }

  private static JTable createTable(TableModel model) {
    JTable table = SmartTable.create(model);
    TableStyler.apply(table, model.getColumns().getColumns());
    TableRowSorter sorter = new TableRowSorter(model);
    for (int i = 0; i < model.getColumnCount(); i++) {
      final ComparingRenderer column = model.getColumns().getColumn(i);
      // Each column sorts by its renderer's comparison rather than the cells' natural order.
      sorter.setComparator(i, (a, b) -> column.compare(a, b, false));
    }
    table.setRowSorter(sorter);
    return table;
  }

  /** Builds the tree of the selected commits (all when none is selected) and selects its root. */
  private void showTree() {
    List commits = new ArrayList();
    for (int row : commitTable.getSelectedRows()) {
      // Selected rows are view indices and must be converted before the model is read.
      commits.add(commitModel.getRow(commitTable.convertRowIndexToModel(row)));
    }
    // No selection stands for all commits.
    if (commits.isEmpty()) {
      for (int i = 0; i < commitModel.getRowCount(); i++) {
        commits.add(commitModel.getRow(i));
      }
    }
    DirectoryNode root = treeBuilder.buildTree(commits);
    tree.setModel(new DirectoryModel(root));
    // getRowCount is read again on each pass, so rows that appear when a row expands are expanded
    // too, and the whole tree ends up open.
    for (int i = 0; i < tree.getRowCount(); i++) {
      tree.expandRow(i);
    }
    // With a null root there is nothing to select, and showFiles then finds no selected path.
    if (root != null) {
      tree.setSelectionRow(0);
    }
    // Called directly, so the file table follows even when no selection event fires, as with a
    // null root.
    showFiles();
  }

  /** Lists the changed files of the selected directory. */
  private void showFiles() {
    TreePath path = tree.getSelectionPath();
    // An empty list is shown when no directory is selected.
    fileModel.setRows(path == null ? Collections.EMPTY_LIST
        : ((AbstractDirectoryNode) path.getLastPathComponent()).getEntries());
  }

  /** The directories of a history tree (files are shown in the table, not in the tree). */
  private static final class DirectoryModel implements TreeModel {
    private final DirectoryNode root;

    DirectoryModel(DirectoryNode root) {
      this.root = root;
    }

    @Override
    public Object getRoot() {
      return root;
    }

    @Override
    public Object getChild(Object parent, int index) {
      // Children are subdirectories only; a directory's files are its entries, shown in the table.
      return ((AbstractDirectoryNode) parent).getChildren().get(index);
    }

    @Override
    public int getChildCount(Object parent) {
      return ((AbstractDirectoryNode) parent).getChildren().size();
    }

    @Override
    public boolean isLeaf(Object node) {
      // A directory without subdirectories is a leaf even when it has files.
      return getChildCount(node) == 0;
    }

    @Override
    public void valueForPathChanged(TreePath path, Object newValue) {
      // the tree is not editable
    }

    @Override
    public int getIndexOfChild(Object parent, Object child) {
      return ((AbstractDirectoryNode) parent).getChildren().indexOf(child);
    }

    /**
     * Listeners are not kept, so a changed tree is shown by setting a new model, as showTree does.
     */
    @Override
    public void addTreeModelListener(TreeModelListener l) {
      // the model does not change
    }

    @Override
    public void removeTreeModelListener(TreeModelListener l) {
      // the model does not change
    }
  }
}
