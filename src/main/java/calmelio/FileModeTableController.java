package calmelio;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * Owns the table of pattern rules for the import wizard and fills it by scanning the chosen
 * directory.
 */
final class FileModeTableController {
   private final OwnerWindow parentWindow;
   private final EntryTableModel tableModel;
   private final ImportOptions options;
   private final DialogHost errorHandler;
   private File directory;

   public FileModeTableController(OwnerWindow window, ImportOptions importOptions, DialogHost host) {
      this.parentWindow = (OwnerWindow) Assert.notNull(window);
      this.options = (ImportOptions) Assert.notNull(importOptions);
      this.errorHandler = (DialogHost) Assert.notNull(host);
      List columns = new ArrayList();
      columns.add(new PatternColumn(this, "File Pattern"));
      columns.add(new ModeColumn(this, "File Mode"));
      this.tableModel = EntryTableModel.of(columns, true);
   }

   public void setDirectory(File directory) {
      // Choosing the same directory again starts no new scan.
      if (Values.equal(this.directory, directory)) {
         return;
      }

      this.directory = directory;
      scanDirectory();
   }

   public Collection getEntries() {
      return this.tableModel.getRows();
   }

   /**
    * The scan runs as a task on the parent window, and failures are reported to the error handler.
    */
   public void scanDirectory() {
      TaskRunner.run(
         new FileScanTask(this.directory, this.tableModel, this.options),
         this.parentWindow,
         "Please Wait",
         true,
         this.errorHandler
      );
   }

   public FileModeTable createTable() {
      FileModeTable table = FileModeTable.create(this.tableModel);
      table.setColumnWidth(1, false);
      table.setAutoResizeMode(3);
      return table;
   }

   public void refreshTable() {
      this.tableModel.fireTableDataChanged();
   }
}
