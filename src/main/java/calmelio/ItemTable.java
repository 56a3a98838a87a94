/*
 * A table over an ItemTableModel, styled with the model's column renderers. It registers itself as
 * the model's table and lets single columns be made read-only.
 */
package calmelio;

import java.util.HashSet;
import java.util.Set;

/** The table of an ItemTableModel, with the model's column renderers; columns may be made read-only. */
public final class ItemTable extends SmartTable {
  private final Set<Integer> readOnlyColumns = new HashSet<>();

  private ItemTable(ItemTableModel model) {
    super(model);
    TableStyler.apply(this, model.getColumns());
    model.setTable(this);
  }

  public static ItemTable create(ItemTableModel model) {
    return new ItemTable(model);
  }

  public void setColumnEditable(int column, boolean editable) {
    if (editable) {
      readOnlyColumns.remove(column);
    } else {
      readOnlyColumns.add(column);
    }
  }

  @Override
  public boolean isCellEditable(int row, int column) {
    // Read-only columns are keyed by model index, so a column dragged to a new position keeps its
    // flag. The superclass must also allow the edit.
    return !readOnlyColumns.contains(convertColumnIndexToModel(column)) && super.isCellEditable(row, column);
  }
}
