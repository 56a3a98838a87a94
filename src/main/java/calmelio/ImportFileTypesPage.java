/*
 * Wizard page where the user picks a file mode for each file pattern, and the code that turns
 * those choices into the import request. Scanning and the rule list belong to
 * FileModeTableController. The page builds its table with Text, Binary and Ignore toggle buttons
 * and a Rescan button. applyFileModes reads the controller's current entries when the wizard
 * builds its task.
 */
package calmelio;

import java.awt.Dimension;
import java.io.File;
import java.util.Iterator;

import javax.swing.JButton;
import javax.swing.JComponent;

final class ImportFileTypesPage extends WizardStep {
   final FileModeTableController fileModes;
   private final JComponent panel;

   public ImportFileTypesPage(MainFrame window, ImportOptions options, DialogHost host) {
      super(ImportStrings.fileTypesTitle());
      Assert.notNull(window);
      Assert.notNull(host);
      this.fileModes = new FileModeTableController(window, options, host);
      this.panel = this.buildPanel();
   }

   @Override
   public JComponent getComponent() {
      return this.panel;
   }

   public void setDirectory(File file) {
      this.fileModes.setDirectory(file);
   }

   public void applyFileModes(ImportRequest request) {
      IgnoreFilter filter = new IgnoreFilter();
      // The filter is attached to the request first and then filled. CVS is added on every call,
      // so metadata folders are excluded from the import.
      request.setFilter(filter);
      filter.add("CVS");
      Iterator i = this.fileModes.getEntries().iterator();

      while(i.hasNext()) {
         FileTypeRule entry = (FileTypeRule)i.next();
         FileMode mode = entry.getMode();
         String pattern = entry.getPattern();
         // Compares by identity with the shared constants. A binary rule becomes a binary keyword
         // rule and an ignore rule goes to the filter. A text rule adds nothing, leaving the
         // request's default handling for those files.
         if(mode == FileTypeRule.BINARY_FILE) {
            request.addKeywordRule(pattern, KeywordSubstitution.BINARY);
         } else if(mode == FileTypeRule.IGNORE_FILE) {
            filter.add(pattern);
         }
      }

   }

   private JComponent buildPanel() {
      ItemTable table = this.fileModes.createTable();
      // All three toggle actions share this selection model, so each acts on the same selected
      // rows.
      SelectionModel selection = new SelectionModel(table);
      selection.setEnabled(true);
      PanelContext panel = PanelContext.create();
      JButton textButton = createModeButton(new FileModeToggleAction(FileTypeRule.TEXT_FILE, this.fileModes, selection), panel);
      JButton binaryButton = createModeButton(new FileModeToggleAction(FileTypeRule.BINARY_FILE, this.fileModes, selection), panel);
      JButton ignoreButton = createModeButton(new FileModeToggleAction(FileTypeRule.IGNORE_FILE, this.fileModes, selection), panel);
      JButton rescanButton = ButtonFactory.createButton(new RescanAction(this));
      panel.add(rescanButton);
      panel.finish();
      TableScrollPane scrollPane = TableScrollPane.createScrollPane(table);
      scrollPane.setPreferredSize(new Dimension(160, 180));
      FormBuilder form = new FormBuilder();
      form.addGrowColumn();
      form.addColumnGap();
      form.addColumn();
      form.addRow();
      form.addRowGap(10);
      form.addRow();
      form.addRowGap();
      form.addRow();
      form.addRowGap();
      form.addRow();
      form.addGrowRow();
      form.addRow();
      form.addRowGap();
      form.addRow();
      form.addEditorSpan(TextBlock.create(ImportStrings.fileModeHint(), TextStyle.hint()), 0, 0, 1, 3);
      // The table spans rows 2 to 8 beside the buttons at rows 2, 4, 6 and 8. Growing row 7 lies
      // between Ignore and Rescan, so extra height goes there and Rescan sits at the table's
      // bottom edge.
      form.addComponent(scrollPane, 2, 0, 7, 1);
      form.addComponent(textButton, 2, 2);
      form.addComponent(binaryButton, 4, 2);
      form.addComponent(ignoreButton, 6, 2);
      form.addComponent(rescanButton, 8, 2);
      form.addEditorSpan(TextBlock.create(ImportStrings.rescanHint(), TextStyle.hint()), 10, 0, 1, 3);
      return form.build();
   }

   private static JButton createModeButton(FileModeToggleAction action, PanelContext panel) {
      JButton button = ButtonFactory.createButton(action);
      panel.add(button);
      return button;
   }
}
