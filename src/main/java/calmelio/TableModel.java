package calmelio;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import javax.swing.table.AbstractTableModel;

/**
 * A read-only table model over a list of row items: every cell's value is the row's item, the
 * columns ({@link ColumnSet}) decide how it shows.
 */
final class TableModel extends AbstractTableModel {
  private final ColumnSet columns;
  /**
   * Empty until the first setRows call, so a new model shows no rows.
   */
  private List rows = Collections.EMPTY_LIST;

  TableModel(ColumnSet columns) {
    this.columns = columns;
  }

  public ColumnSet getColumns() {
    return columns;
  }

  /** Shows these row items instead of the current ones. */
  public void setRows(List rows) {
    // The list is copied, so later changes to the caller's list never alter the rows without an
    // event.
    this.rows = new ArrayList(rows);
    fireTableDataChanged();
  }

  public Object getRow(int index) {
    return rows.get(index);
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
    return columns.getColumn(column).getTitle();
  }

  @Override
  public Object getValueAt(int row, int column) {
    // Every column returns the whole row item; the renderer of each column picks what to show.
    return rows.get(row);
  }
}
