/*
 * Sets one fixed file mode on every rule selected in the file-types table, then refreshes the
 * table so the mode column shows the change. The action registers itself with the selection model
 * and can run only while rows are selected.
 */
package calmelio;

import java.util.Iterator;
import java.util.Set;

final class FileModeToggleAction extends RowSelectionAction {
   private final FileMode mode;
   private final FileModeTableController panel;

   FileModeToggleAction(
      FileMode mode, FileModeTableController panel, SelectionModel selection
   ) {
      super(selection);
      this.mode = mode;
      this.panel = panel;
      this.setName(mode.toString());
      selection.addAction(this);
   }

   protected boolean isApplicable(SelectionModel selection) {
      return selection.hasSelection();
   }

   protected void applyMode(SelectionModel selection) {
      Set selected = selection.getSelected();
      Iterator i = selected.iterator();

      while(i.hasNext()) {
         // The selection holds FileTypeRule rows; the cast fails for anything else.
         FileTypeRule rule = (FileTypeRule)i.next();
         rule.setMode(this.mode);
      }

      this.panel.refreshTable();
   }

   @Override
   protected void perform(SelectionModel selection) {
      this.applyMode(selection);
   }

   @Override
   protected boolean canPerform(SelectionModel selection) {
      return this.isApplicable(selection);
   }
}
