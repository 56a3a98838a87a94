package calmelio;

import java.io.IOException;
import java.io.Writer;

import javax.swing.JTable;

/**
 * Writes the rows of a table as text: the shown texts of the cells in the shown column order,
 * with a separator between cells and a line end after each row.
 */
public final class TableExporter {
  private final JTable table;
  private final String separator;
  private final String lineEnd;

  public TableExporter(JTable table, String separator, String lineEnd) {
    this.table = table;
    this.separator = separator;
    this.lineEnd = lineEnd;
  }

  /** Writes the selected rows only, or all rows. */
  public void export(Writer out, boolean selectedOnly) throws IOException {
    // rows stays null when all rows are written, and only the selectedOnly branches read it.
    int[] rows = selectedOnly ? table.getSelectedRows() : null;
    int count = selectedOnly ? rows.length : table.getRowCount();
    for (int i = 0; i < count; i++) {
      // row is a view index, so sorted or filtered tables export in the order shown.
      int row = selectedOnly ? rows[i] : i;
      // Column indices are view indices too, so reordered columns are written in their shown
      // order.
      for (int column = 0; column < table.getColumnCount(); column++) {
        if (column > 0)
          out.write(separator);
        out.write(cellText(row, column));
      }
      out.write(lineEnd);
    }
  }

  /** The text the cell's renderer shows, or the value's text when the renderer is no label. */
  private String cellText(int row, int column) {
    Object value = table.getValueAt(row, column);
    // prepareRenderer sets the renderer up for this very cell, so its label text is what the table
    // shows now.
    java.awt.Component c = table.prepareRenderer(table.getCellRenderer(row, column), row, column);
    if (c instanceof javax.swing.JLabel) {
      String text = ((javax.swing.JLabel) c).getText();
      return text == null ? "" : text;
    }
    // A null value gives an empty cell rather than the text "null".
    return value == null ? "" : value.toString();
  }
}
