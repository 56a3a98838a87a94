package calmelio;

import java.util.List;

/**
 * Table model of the keyboard shortcuts page: one row per action item (every cell's value is the
 * row's item) under the given columns ({@link ComparingRenderer}s).
 */
final class ActionModel extends ItemTableModel {
  private final boolean sortable;
  /**
   * Null until attach; table() and refresh rely on attach having run.
   */
  private ActionTable table;
  private SelectionModel selection;

  private ActionModel(List columns, boolean sortable) {
    super(columns);
    this.sortable = sortable;
  }

  /** A model with the columns; sortable: the table sorts by a column when its header is clicked. */
  static ActionModel create(List columns, boolean sortable) {
    return new ActionModel(columns, sortable);
  }

  boolean isSortable() {
    return sortable;
  }

  /** Called by {@link ActionTable#create} for the table that shows the model. */
  void attach(ActionTable actionTable) {
    table = actionTable;
    // Each attach makes a new selection model, replacing the one getGroup handed out before.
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
    return getItems();
  }

  public void setActions(List actions) {
    setItems(actions);
  }

  /** Redraws all rows, keeping the selection. */
  public void notifyChanged() {
    // Skipped for an empty table, where the last row index would be -1.
    if (getRowCount() > 0) fireTableRowsUpdated(0, getRowCount() - 1);
  }

  /** Redraws all rows and updates what shows the selected rows (field, commands, message). */
  public void refresh() {
    notifyChanged();
    // Needs attach to have run first.
    table.refreshSelection();
  }
}
