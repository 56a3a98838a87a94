package calmelio;

/**
 * Rows of a list or table that can be searched and selected, by view index.
 */
interface RowSource {

  /**
   * Rows are view indices from 0 to getRowCount() - 1.
   */
  int getRowCount();

  /** The item shown in the row. */
  Object getRowItem(int row);

  /** The (first) selected row, -1 if none. */
  int getSelectedRow();

  /** Selects just the row and scrolls it into view. */
  void selectRow(int row);
}
