package calmelio;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.swing.table.AbstractTableModel;

/**
 * Table model of the keyboard shortcuts page: one row per action item (every cell's value is the
 * row's item) under the given columns ({@link ComparingRenderer}s).
 */
final class ActionModel extends AbstractTableModel {

  private final List<ComparingRenderer> columns;
  private final boolean sortable;
  private List rows = new ArrayList();
  private ActionTable table;
  private SelectionModel selection;

  private ActionModel(List columns, boolean sortable) {
    this.columns = new ArrayList<ComparingRenderer>(columns);
    this.sortable = sortable;
  }

  /** A model with the columns; sortable: the table sorts by a column when its header is clicked. */
  static ActionModel create(List columns, boolean sortable) {
    return new ActionModel(columns, sortable);
  }

  List<ComparingRenderer> getColumns() {
    return columns;
  }

  boolean isSortable() {
    return sortable;
  }

  /** Called by {@link ActionTable#create} for the table that shows the model. */
  void attach(ActionTable actionTable) {
    table = actionTable;
    selection = new SelectionModel(actionTable);
  }

  public ActionTable table() {
    return table;
  }

  /** The selection of the table, for the commands on the selected rows. */
  public SelectionModel getGroup() {
    return selection;
  }

  public List actions() {
    return Collections.unmodifiableList(rows);
  }

  public void setActions(List actions) {
    rows = new ArrayList(actions);
    fireTableDataChanged();
  }

  /** Redraws all rows, keeping the selection. */
  public void notifyChanged() {
    if (!rows.isEmpty()) fireTableRowsUpdated(0, rows.size() - 1);
  }

  /** Redraws all rows and updates what shows the selected rows (field, commands, message). */
  public void refresh() {
    notifyChanged();
    table.refreshSelection();
  }

  @Override
  public int getRowCount() {
    return rows.size();
  }

  @Override
  public int getColumnCount() {
    return columns.size();
  }

  @Override
  public String getColumnName(int column) {
    return columns.get(column).getTitle();
  }

  @Override
  public Object getValueAt(int row, int column) {
    return rows.get(row);
  }
}
