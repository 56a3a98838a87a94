/*
 * Opens the export command page, prefilled with the module of the folder selected in the project
 * tree, and queues the built command when the user confirms the dialog.
 */
package calmelio;

public final class ExportAction extends ToolAction {
   private final ActionContext context;
   private CvsCommandPage exporter;

   public ExportAction(ActionContext context) {
      Assert.notNull(context);
      this.context = context;
   }

   @Override
   public void performAction() {
      if(this.exporter == null) {
         // Created on the first invocation and reused afterwards, so the same page object is shown
         // each time.
         this.exporter = new CvsCommandPage(this.context);
      }

      String selected = this.getSelectedModule();
      if(selected != null) {
         this.exporter.setDefaultModule(selected);
      }

      // Only a confirmed dialog queues the built command on the window's task runner.
      if(Dialogs.showDialog(this.exporter, this.context.getOwner())) {
         this.context.getWindow().getTaskRunner().submit(this.exporter.buildCommand(), 0, true);
      }
   }

   /**
    * The repository path of the folder selected in the window's project tree, or null.
    */
   private String getSelectedModule() {
      // Without a window or an open project there is no tree to read, so no default module is set.
      if(!this.context.hasWindow() || this.context.getProject() == null) {
         return null;
      }
      TreeSelection selection = this.context.getWindow().getView().getTree().getSelectionModel();
      RepoPath path = selection == null ? null : selection.getPath();
      if(path == null || path.getFile() == null || !path.getFile().isDirectory()) {
         return null;
      }
      // Reads the folder's CVS metadata; a folder lacking either a root or a repository entry
      // yields null.
      CvsFolderInfo info = new CvsFolderInfo(path.getFile());
      info.load(new Environment());
      if(info.getRoot() == null || info.getRepository() == null) {
         return null;
      }
      // The repository entry is trimmed before it is made relative to the root's path.
      return PathUtil.relative(info.getRoot().getPath(), info.getRepository().trim());
   }
}
