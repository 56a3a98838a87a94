/*
 * Holds the file-pattern rules of the import's file-types page and shows them in a two-column
 * table of pattern and mode. Setting a different directory submits a scan task on the window's
 * task runner. The scan reports back through accept, which replaces the entries list and the
 * table's items together. Mode changes made in place on the rules appear once refreshTable is
 * called.
 */
package calmelio;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Objects;

import javax.swing.JTable;

final class FileModeTableController implements ScanResultHandler {
   private final MainFrame parentWindow;
   private final ItemTableModel tableModel;
   /**
    * Kept in step with the table's items by accept; ImportFileTypesPage reads it when building the
    * import request.
    */
   private final List entries = new ArrayList();
   private final ImportOptions options;
   private final DialogHost errorHandler;
   private File directory;

   public FileModeTableController(MainFrame window, ImportOptions importOptions, DialogHost host) {
      this.parentWindow = Assert.notNull(window);
      this.options = Assert.notNull(importOptions);
      this.errorHandler = Assert.notNull(host);
      List columns = new ArrayList();
      columns.add(new PatternColumn(this, "File Pattern"));
      columns.add(new ModeColumn(this, "File Mode"));
      this.tableModel = ItemTableModel.create(columns);
   }

   public void setDirectory(File directory) {
      // Setting the same directory again, including null twice, does not rescan, so modes the user
      // already chose stay in place.
      if (Objects.equals(this.directory, directory)) {
         return;
      }

      this.directory = directory;
      scanDirectory();
   }

   public Collection getEntries() {
      return this.entries;
   }

   /**
    * Takes the rules of a finished scan as the table's rows.
    */
   @Override
   public void accept(List rules) {
      this.entries.clear();
      this.entries.addAll(rules);
      this.tableModel.setItems(rules);
   }

   /**
    * The scan runs as a task on the parent window's task runner.
    */
   public void scanDirectory() {
      this.parentWindow.getTaskRunner().submit(
         new FileScanTask(this.directory, this, this.options),
         0,
         true
      );
   }

   public ItemTable createTable() {
      ItemTable table = ItemTable.create(this.tableModel);
      // Column 1 is the mode column and is not editable in the table; modes are changed through
      // FileModeToggleAction.
      table.setColumnEditable(1, false);
      table.setAutoResizeMode(JTable.AUTO_RESIZE_LAST_COLUMN);
      return table;
   }

   public void refreshTable() {
      this.tableModel.fireTableDataChanged();
   }
}
