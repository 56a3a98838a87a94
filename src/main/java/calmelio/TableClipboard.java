/*
 * Copies a JTable's contents as tab-separated text with newline row ends to the system clipboard.
 * The export goes to an in-memory writer first, and the resulting string is then set as both the
 * clipboard content and its owner.
 */
package calmelio;

import java.awt.Toolkit;
import java.awt.datatransfer.StringSelection;
import java.io.IOException;
import java.io.StringWriter;

import javax.swing.JTable;

/**
 * Copies table contents to the system clipboard, tab separated.
 */
public final class TableClipboard {

  public static void copyToClipboard(final JTable table) {
    Assert.check(table);
    final TableExporter export = new TableExporter(table, "\t", "\n");
    final StringWriter out = new StringWriter();
    try {
      // The second argument is true when at least one row is selected. An IOException is dropped,
      // so the clipboard gets whatever text reached the writer.
      export.export(out, table.getSelectedRowCount() > 0);
    } catch (final IOException ignore) {
    }
    final StringSelection stringSelection = new StringSelection(out.toString());
    // StringSelection is both the Transferable and the ClipboardOwner, so no other owner object is
    // needed.
    Toolkit.getDefaultToolkit().getSystemClipboard().setContents(stringSelection, stringSelection);
  }

}
