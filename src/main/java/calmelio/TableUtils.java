package calmelio;

import javax.swing.JTable;

/**
 * Selection of row items in tables whose cells hold the row's item (see SmartTable).
 */
public final class TableUtils {
  private TableUtils() {
  }

  /** The item of the single selected row, or null when not exactly one row is selected. */
  public static Object getSelectedItem(JTable table) {
    // Zero rows or several selected rows both give null.
    if (table.getSelectedRowCount() != 1)
      return null;
    // The selection is in view indices; the model is read by model index.
    int row = table.convertRowIndexToModel(table.getSelectedRow());
    return table.getModel().getValueAt(row, 0);
  }

  /** Selects the row of the item and scrolls it into view; clears the selection when it is absent. */
  public static void selectItem(JTable table, Object item) {
    // Searches model rows, so an item hidden by a filter is still checked; the first equal item
    // wins.
    for (int row = 0; row < table.getModel().getRowCount(); row++) {
      if (EqualsUtil.equal(table.getModel().getValueAt(row, 0), item)) {
        // Selection and scrolling work in view indices, so the model row is converted back.
        int view = table.convertRowIndexToView(row);
        table.getSelectionModel().setSelectionInterval(view, view);
        table.scrollRectToVisible(table.getCellRect(view, 0, true));
        return;
      }
    }
    table.clearSelection();
  }
}
