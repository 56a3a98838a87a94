/*
 * Button action that reruns the file scan for the page's directory; the scan's result replaces the
 * table's rules and any modes chosen for them.
 */
package calmelio;

final class RescanAction extends ToolAction {
   final ImportFileTypesPage owner;

   RescanAction(ImportFileTypesPage owner) {
      super();
      this.owner = owner;
      this.setName(ImportStrings.rescanLabel());
   }

   @Override
   public void performAction() {
      this.owner.fileModes.scanDirectory();
   }
}
