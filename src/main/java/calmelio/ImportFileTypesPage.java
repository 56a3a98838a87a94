package calmelio;

import java.awt.Dimension;
import java.io.File;
import java.util.Iterator;

import javax.swing.JButton;
import javax.swing.JComponent;

/**
 * Wizard page where the user marks scanned file patterns as text, binary or ignored.
 */
final class ImportFileTypesPage extends WizardPage {
   final FileModeTableController fileModes;
   private final JComponent panel;

   public ImportFileTypesPage(OwnerWindow window, ImportOptions options, DialogHost host) {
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

   /**
    * Binary rules become keyword substitution rules, ignored patterns go into the request's
    * filter, and text rules add nothing.
    */
   public void applyFileModes(ImportRequest request) {
      IgnoreFilter filter = new IgnoreFilter();
      request.setFilter(filter);
      // "CVS" is always in the filter, whatever the table holds.
      filter.add("CVS");
      Iterator i = this.fileModes.getEntries().iterator();

      while(i.hasNext()) {
         FileTypeRule entry = (FileTypeRule)i.next();
         FileMode mode = entry.getMode();
         String pattern = entry.getPattern();
         // Identity comparison, so a mode that merely equals a constant matches neither branch.
         if(mode == FileTypeRule.BINARY_FILE) {
            request.addKeywordRule(pattern, KeywordSubstitution.BINARY);
         } else if(mode == FileTypeRule.IGNORE_FILE) {
            filter.add(pattern);
         }
      }

   }

   /**
    * Hint in row 0 across three columns; table in column 0 spanning rows 2 to 8; text, binary,
    * ignore and rescan buttons in column 2 on rows 2, 4, 6 and 8; rescan note in row 10.
    */
   private JComponent buildPanel() {
      FileModeTable table = this.fileModes.createTable();
      SelectionModel selection = new SelectionModel(table);
      selection.setEnabled(true);
      PanelContext panel = PanelContext.create();
      JButton textButton = createModeButton(new FileModeToggleAction(FileTypeRule.TEXT_FILE, this.fileModes, selection), panel);
      JButton binaryButton = createModeButton(new FileModeToggleAction(FileTypeRule.BINARY_FILE, this.fileModes, selection), panel);
      JButton ignoreButton = createModeButton(new FileModeToggleAction(FileTypeRule.IGNORE_FILE, this.fileModes, selection), panel);
      JButton rescanButton = ButtonFactory.create(new RescanAction(this));
      panel.register(rescanButton);
      panel.complete();
      TableScrollPane scrollPane = TableScrollPane.createScrollPane(table);
      scrollPane.setPreferredSize(new Dimension(160, 180));
      FormBuilder form = new FormBuilder();
      form.beginForm();
      form.beginSection();
      form.addLabelColumn();
      form.addRowGap();
      form.setSpacing(10);
      form.addRowGap();
      form.addRow();
      form.addRowGap();
      form.addRow();
      form.addRowGap();
      form.addFillRow();
      form.addRowGap();
      form.addRow();
      form.addRowGap();
      form.addEditorSpan(TextBlock.create(ImportStrings.fileModeHint(), TextStyle.hint()), 0, 0, 1, 3);
      form.addEditorSpan(scrollPane, 2, 0, 7, 1);
      form.addEditor(textButton, 2, 2);
      form.addEditor(binaryButton, 4, 2);
      form.addEditor(ignoreButton, 6, 2);
      form.addEditor(rescanButton, 8, 2);
      form.addEditorSpan(TextBlock.create(ImportStrings.rescanHint(), TextStyle.note()), 10, 0, 1, 3);
      return form.build();
   }

   private static JButton createModeButton(FileModeToggleAction action, PanelContext panel) {
      JButton button = ButtonFactory.create(action);
      panel.register(button);
      return button;
   }
}
