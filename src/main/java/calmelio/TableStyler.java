package calmelio;

import java.util.List;

import javax.swing.JTable;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

/**
 * Gives the columns of a table the titles and renderers of the given column objects, in order.
 */
public final class TableStyler {
  private TableStyler() {
  }

  public static void apply(JTable table, List<? extends ComparingRenderer<?>> columns) {
    TableColumnModel model = table.getColumnModel();
    // Stops at the shorter of the two, so extra column objects or extra table columns are left
    // untouched.
    for (int i = 0; i < columns.size() && i < model.getColumnCount(); i++) {
      TableColumn column = model.getColumn(i);
      column.setHeaderValue(columns.get(i).getTitle());
      column.setCellRenderer(columns.get(i));
    }
    // Repaints the header so the new titles show at once.
    table.getTableHeader().repaint();
  }
}
