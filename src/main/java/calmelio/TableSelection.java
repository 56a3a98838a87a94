package calmelio;

import java.util.ArrayList;
import java.util.List;

import javax.swing.JTable;

/** Reads the selection of a table whose cells hold the row items. */
public final class TableSelection {
  private TableSelection() {
  }

  /** The items of the selected rows, in row order; empty when nothing is selected. */
  public static List getSelectedItems(JTable table) {
    List result = new ArrayList();
    for (int row : table.getSelectedRows()) {
      // Selected rows are view indices; converting them to model rows gives the right item under
      // sorting or filtering.
      result.add(table.getModel().getValueAt(table.convertRowIndexToModel(row), 0));
    }
    return result;
  }
}
