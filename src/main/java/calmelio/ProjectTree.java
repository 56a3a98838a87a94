package calmelio;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import javax.swing.table.AbstractTableModel;
import javax.swing.tree.DefaultTreeCellRenderer;
import javax.swing.tree.TreeSelectionModel;

/**
 * The project's directory tree together with the model of the file table, which lists the files
 * of the directory selected in the tree.
 */
public final class ProjectTree {

  private final ProjectTreeModel model;
  private final TreeView tree;
  private final FileTableModel tableModel = new FileTableModel();
  private final TreeSelection selectionModel;

  public ProjectTree(ProjectTreeModel model) {
    this.model = Assert.notNull(model);
    tree = new TreeView(model);
    // Only one directory can be selected, since the table lists the files of only one.
    tree.getSelectionModel().setSelectionMode(TreeSelectionModel.SINGLE_TREE_SELECTION);
    // Every node is a directory, so directories without sub directories keep the folder icon.
    DefaultTreeCellRenderer renderer = new DefaultTreeCellRenderer();
    renderer.setLeafIcon(renderer.getClosedIcon());
    tree.setCellRenderer(renderer);
    // Sets the preferred height to twelve rows.
    tree.setVisibleRowCount(12);
    selectionModel = new TreeSelection(tree);
    // Every selection change lists the newly selected directory's files in the table.
    tree.addTreeSelectionListener(e -> tableModel.setDirectory(selectionModel.getPath()));
  }

  public TreeView getTree() {
    return tree;
  }

  public TreeSelection getSelectionModel() {
    return selectionModel;
  }

  /** The files of the selected directory, one row each; every column holds the {@link FileEntry}. */
  public AbstractTableModel getTableModel() {
    return tableModel;
  }

  /** Shows the project's root directories as tool tip of the tree. */
  public void setRoots(List<File> roots) {
    StringBuilder text = new StringBuilder();
    for (Iterator<File> it = roots.iterator(); it.hasNext();) {
      text.append(it.next().getAbsolutePath());
      if (it.hasNext()) {
        text.append('\n');
      }
    }
    // With no roots the tool tip is removed instead of being left empty.
    tree.setToolTipText(text.length() == 0 ? null : text.toString());
  }

  /** Shows the tree below the given root and selects the root. */
  public void showRoot(RepoPath root) {
    model.setRoot(root);
    // The root is row 0. Selecting it fires the listener, which fills the file table.
    tree.setSelectionRow(0);
    // Expanded so that the root's sub directories show at once.
    tree.expandRow(0);
  }

  /** Empties the tree and the file table. */
  public void clear() {
    // A null root fires a structure change with no path, which empties the tree.
    model.setRoot(null);
    tableModel.setDirectory(null);
    tree.setToolTipText(null);
  }

  /** Lists in the file table only the files the project's filter accepts. */
  public void setFilterConfig(FileTableFilterConfig filter) {
    // The filter is set directly, then refresh lists the directory again with it.
    tableModel.filter = filter;
    refresh();
  }

  /** Lists the files of the selected directory again, with the states they have now. */
  public void refresh() {
    tableModel.setDirectory(selectionModel.getPath());
  }

  /** With autoscroll, expanding a directory scrolls so that its sub directories are visible. */
  public void setAutoscroll(boolean autoscroll) {
    tree.setScrollsOnExpand(autoscroll);
  }

  /** Table model listing the files of one directory. */
  static final class FileTableModel extends AbstractTableModel {
    private List files = Collections.emptyList();
    private int rows;
    /**
     * The filter starts as the default configuration.
     */
    private FileTableFilterConfig filter = new FileTableFilterConfig();

    /** The same files listed again keep the table's selection. */
    void setDirectory(RepoPath directory) {
      // A null directory lists no files.
      List next = directory == null ? Collections.emptyList() : directory.getEntries();
      // An empty pattern disables filtering. The list is copied before removeIf, so the
      // directory's own list stays unchanged.
      if (!filter.getPattern().isEmpty()) {
        next = new ArrayList(next);
        next.removeIf(entry -> !filter.accepts((FileEntry) entry));
      }
      // Only a non-empty, equal list counts as the same. fireTableRowsUpdated(0, -1) would be an
      // invalid range for an empty list. For 3 equal files, rows 0 to 2 are updated and the
      // selection stays.
      boolean same = next.equals(files) && next.size() == rows && rows > 0;
      files = next;
      rows = next.size();
      if (same) {
        fireTableRowsUpdated(0, rows - 1);
      } else {
        fireTableDataChanged();
      }
    }

    @Override
    public int getRowCount() {
      return files.size();
    }

    @Override
    public int getColumnCount() {
      // Two columns: name and size.
      return 2;
    }

    @Override
    public String getColumnName(int column) {
      return column == 0 ? Labels.nameTitle() : Labels.sizeTitle();
    }

    @Override
    public Class<?> getColumnClass(int column) {
      return FileEntry.class;
    }

    @Override
    public Object getValueAt(int row, int column) {
      // Every column of a row holds the same FileEntry; the renderers pick the name or the size.
      return files.get(row);
    }
  }
}
