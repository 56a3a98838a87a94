/*
 * Action behind the browser dialog's select button. It is applicable only while the tree has a
 * selected source. Applying it makes the dialog store that source and close with OK.
 */
package calmelio;

class SelectRootAction extends SelectionAction {
   final RepositoryBrowserDialog dialog;

   SelectRootAction(RepositoryBrowserDialog dialog, TreeSelection selection) {
      super(selection);
      this.dialog = dialog;
   }

   protected boolean canSelect(TreeSelection selection) {
      return this.dialog.tree.getSelectedSource() != null;
   }

   protected void onSelectionChanged(TreeSelection selection) {
      this.dialog.updateSelection();
   }

   @Override
   protected void applyTo(SelectionSource selection) {
      this.onSelectionChanged((TreeSelection)selection);
   }

   @Override
   protected boolean isApplicable(SelectionSource selection) {
      return this.canSelect((TreeSelection)selection);
   }
}
