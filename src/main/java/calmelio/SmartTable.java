package calmelio;

import javax.swing.JTable;
import javax.swing.table.TableModel;

/**
 * A table of row items (each cell's value is the row's item): whole rows are selected, the table
 * fills the height of its scroll pane, and Tab leaves the table instead of moving between cells.
 */
public class SmartTable extends JTable {

  protected SmartTable(TableModel model) {
    super(model);
    setRowSelectionAllowed(true);
    setColumnSelectionAllowed(false);
    setFillsViewportHeight(true);
    // With null, the table uses the inherited Tab and Shift+Tab keys. Focus leaves the table
    // instead of moving between cells.
    setFocusTraversalKeys(java.awt.KeyboardFocusManager.FORWARD_TRAVERSAL_KEYS, null);
    setFocusTraversalKeys(java.awt.KeyboardFocusManager.BACKWARD_TRAVERSAL_KEYS, null);
  }

  public static SmartTable create(TableModel model) {
    return new SmartTable(model);
  }
}
