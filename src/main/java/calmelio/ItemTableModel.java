package calmelio;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.swing.table.AbstractTableModel;

/**
 * Rows of items shown in the given columns (ComparingRenderers): every cell's value is the row's
 * item. The ItemTable created for the model is its table.
 */
public class ItemTableModel extends AbstractTableModel {
  private final List<ComparingRenderer<?>> columns;
  private final List<Object> items = new ArrayList<>();
  private ItemTable table;

  ItemTableModel(List columns) {
    // Copies the list, so later changes to the caller's list leave the columns unchanged.
    this.columns = new ArrayList<>(columns);
  }

  /** A model without rows for the given columns. */
  public static ItemTableModel create(List columns) {
    return new ItemTableModel(columns);
  }

  /** The model to create the table with. */
  public ItemTableModel getModel() {
    return this;
  }

  /** The table showing this model, once ItemTable.create has made it. */
  public ItemTable getTable() {
    return table;
  }

  /**
   * Set by the ItemTable constructor; until then getTable returns null.
   */
  void setTable(ItemTable table) {
    this.table = table;
  }

  List<ComparingRenderer<?>> getColumns() {
    return columns;
  }

  /** The rows, read-only. */
  public List getItems() {
    return Collections.unmodifiableList(items);
  }

  /** Replaces the rows. */
  public void setItems(List newItems) {
    // Copies the new rows before notifying, so the caller may go on changing its own list.
    items.clear();
    items.addAll(newItems);
    fireTableDataChanged();
  }

  @Override
  public int getRowCount() {
    return items.size();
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
    // Every column gets the whole row item; the column index is not used.
    return items.get(row);
  }
}
