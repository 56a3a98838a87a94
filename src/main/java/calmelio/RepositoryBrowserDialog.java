/*
 * Dialog showing one profile's repository tree, from which the user picks a location. When
 * attached, it starts a listing through the tree source, and the tree is filtered with the entries
 * once that finishes. The select action stores the tree's selected source and closes the dialog
 * with OK when one exists. getSelectedLocation returns that source afterwards.
 */
package calmelio;

import javax.swing.JButton;
import javax.swing.JComponent;

final class RepositoryBrowserDialog extends DialogPanel {
   final RepositoryTreeView tree;
   private final SelectionAction selectAction;
   final TreeSource profileSource;
   private PathSegment selectedLocation;

   public RepositoryBrowserDialog(TreeSource source, Profile root, RepositorySettings filter) {
      this.profileSource = Assert.notNull(source);
      Assert.notNull(root);
      this.tree = new RepositoryTreeView(source, true, filter);
      this.tree.setRoot(root);
      this.setTitle("Repository Browser");
      TreeSelection selection = this.tree.getSelectionModel();
      this.selectAction = new SelectRootAction(this, selection);
      this.selectAction.setIcon(Icons.browseIcon());
      selection.addListener(this.selectAction);
      selection.setEnabled(true);
      this.finishLayout();
   }

   @Override
   protected JComponent buildContent() {
      return this.tree.createScrollPane();
   }

   @Override
   protected JButton buildButtons(DialogFrame frame) {
      JButton selectButton = frame.addButton(this.selectAction, ButtonStyle.DEFAULT);
      frame.addButton(new DialogCloseAction(this, Labels.closeLabel(), RESULT_NONE), ButtonStyle.CANCEL);
      return selectButton;
   }

   @Override
   protected void onAttach() {
      super.onAttach();
      // The listing starts on attach rather than in the constructor, so the dialog is already
      // shown when the result arrives.
      this.profileSource.runTask(new BrowserOperationRunner(this));
   }

   public PathSegment getSelectedLocation() {
      return this.selectedLocation;
   }

   final void updateSelection() {
      this.selectedLocation = this.tree.getSelectedSource();
      // A null selection leaves the dialog open, so getSelectedLocation is non-null only after an
      // OK close.
      if(this.selectedLocation != null) {
         this.close(RESULT_OK);
      }

   }
}
