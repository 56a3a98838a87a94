/*
 * Shows an ActionModel as a table: the static create method builds it, styles it from the model's
 * columns, optionally installs a sorter that uses the columns' own comparisons, and then attaches
 * the table to its model. Row items and selection are read and set through view row indexes, and
 * refreshSelection re-sends a selection event without changing the selection.
 */
package calmelio;

import java.util.Comparator;

import javax.swing.DefaultListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.TableRowSorter;

/**
 * The table of the keyboard shortcuts page, showing an {@link ActionModel}.
 */
final class ActionTable extends SmartTable implements RowSource {

  private ActionTable(ActionModel model) {
    super(model);
  }

  static ActionTable create(ActionModel model) {
    ActionTable table = new ActionTable(model);
    // The model's column list is passed as a raw List, so it also serves as the styler's column
    // descriptions.
    TableStyler.apply(table, (java.util.List) model.getColumns());
    if (model.isSortable()) {
      // A sorter is installed only for sortable models, and each column sorts by its renderer's
      // comparison.
      TableRowSorter sorter = new TableRowSorter(model);
      for (int i = 0; i < model.getColumnCount(); i++) {
        final ComparingRenderer column = model.getColumns().get(i);
        sorter.setComparator(i, new Comparator() {
          @Override
          public int compare(Object a, Object b) {
            return column.compare(a, b, false);
          }
        });
      }
      table.setRowSorter(sorter);
    }
    // Attaching comes last, after the sorter is set, so the model binds to a table that is already
    // configured.
    model.attach(table);
    return table;
  }

  @Override
  public Object getRowItem(int row) {
    // The row is a view index, so with a sorter the item is the column-0 value of the sorted row.
    return getValueAt(row, 0);
  }

  @Override
  public void selectRow(int row) {
    setRowSelectionInterval(row, row);
    scrollRectToVisible(getCellRect(row, 0, true));
  }

  /** Tells the selection listeners that the selected rows changed, though the selection did not. */
  void refreshSelection() {
    DefaultListSelectionModel model = (DefaultListSelectionModel) getSelectionModel();
    // The range covers every row, and Math.max keeps it 0..0 for an empty table; isAdjusting is
    // false, so listeners treat the event as final.
    ListSelectionEvent event = new ListSelectionEvent(model, 0, Math.max(0, getRowCount() - 1), false);
    for (ListSelectionListener listener : model.getListSelectionListeners())
      listener.valueChanged(event);
  }
}
