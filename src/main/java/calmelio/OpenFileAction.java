package calmelio;

/**
 * Action handler that is used to fire the user action that opens the currently
 * selected file or directory with the corresponding application.
 */
public final class OpenFileAction extends ContextAction {

   /** The controller for all actions. */
   private final ActionContext controller;

   /**
    * Create a new action that can open files.
    * 
    * @param controller the controller for all actions.
    */
   public OpenFileAction(ActionContext controller) {
      this.controller = Assert.notNull(controller);
   }

   @Override
   protected boolean isEnabledFor(ActionState state, ActionEvent event) {
      if (event == null) {
         return false;
      }
      else if (event.isFileSelection()) {
         // Any non-empty file selection enables the action; it is not checked whether the entries
         // exist locally.
         return event.getSelection().size() > 0;
      }
      else if (event.isRepositorySelection()) {
         // The node needs a path of the kind it represents.
         ViewNode node = event.getNode();
         if (node.isDirectory()) {
            return node.getDirectoryPath() != null;
         }
         else if (node.isFile()) {
            return node.getFilePath() != null;
         }
         else {
            return false;
         }
      }
      else {
         return false;
      }
   }

   @Override
   protected void perform(ActionState state, ActionEvent event) {
      ApplicationContext application = this.controller.getApplication();
      ExternalCommands commands = new ExternalCommands(application.getStartupOptions().getDirectoryCommand());

      // Maybe we cannot open the file because there is no such command.
      if (commands.getCommands().getOpenCommand() == null) {
         Dialogs.showInfo(OpenStrings.getOpenDirectoryLabel(),
                          OpenStrings.getNoCommandMessage(),
                          OpenStrings.getConfigureHint(),
                          this.controller.getDialogHost());
         return;
      }

      // Take the first selected entry or the selected node.
      ActionContext from = event.getContext();

      RepoPath path;
      if (event.isFileSelection()) {
         // Only the first selected entry is opened, and it must be a RepoPath.
         path = Selections.first(event.getSelection());
      }
      else {
         ViewNode node = event.getNode();
         path = node.isDirectory() ? node.getDirectoryPath() : node.getFilePath();
      }
      Assert.notNull(path);

      // Errors appear on the event's controller host, not on this action's controller.
      commands.open(path.getFile(), from.getOwner());
   }

}
