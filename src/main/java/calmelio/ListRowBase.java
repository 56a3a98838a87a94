package calmelio;

/**
 * Finds rows by the text typed over a list: each row has a text value, matched as the list type
 * says.
 */
abstract class ListRowBase {

  private final RowSource source;

  protected ListRowBase(RowSource source) {
    this.source = source;
  }

  protected abstract ListType getListType();

  /** The text of a row item. */
  protected abstract String valueOf(Object row);

  /**
   * Selects the first matching row, searching from the selected row on (from the row after it
   * when next is set) and around; false if no row matches.
   */
  boolean select(String typed, boolean next) {
    int count = source.getRowCount();
    // No selection (-1) starts at row 0. With next set on the last row, start equals count and the
    // modulo wraps to 0.
    int start = Math.max(0, source.getSelectedRow() + (next ? 1 : 0));
    // With no rows the loop does not run and false is returned.
    for (int i = 0; i < count; i++) {
      int row = (start + i) % count;
      String value = valueOf(source.getRowItem(row));
      // Rows with a null value are skipped.
      if (value != null && getListType().matches(value, typed)) {
        source.selectRow(row);
        return true;
      }
    }
    return false;
  }
}
