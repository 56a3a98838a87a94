package calmelio;

import java.io.File;

/**
 * Action that is invoked by the files table in order to launch the
 * editor for the selected file.
 */
public final class LaunchFileAction extends ContextAction {

   /**
    * Static helper function to launch a file.
    * 
    * @param file tuple to be opened
    * @param controller the controller for all actions
    */
   public static void launchFile(FileEntry file, ActionContext controller) {
      // A static helper, so other callers can launch a file without an action instance.
      Assert.notNull(file);
      Assert.notNull(controller);

      File locFile = file.getFile();
      StartupOptions options = controller.getApplication().getStartupOptions();
      EditorList editors = options.getEditorList();

      // Mode and encoding come from the file view's configuration, not from the individual file.
      ViewConfig config = controller.getWindow().getViewConfig();
      FileLoader.openFile(editors,
                          locFile,
                          config.getMode(),
                          options,
                          controller.getDialogHost());
   }

   /** The controller for all actions. */
   private final ActionContext controller;

   /**
    * Create a new instance.
    * 
    * @param controller the controller for all actions
    */
   public LaunchFileAction(ActionContext controller) {
      Assert.notNull(controller);
      this.controller = controller;
   }

   @Override
   protected boolean isEnabledFor(ActionState state, ActionEvent openEvent) {
      if (openEvent == null) {
         return false;
      }
      else {
         FileEntry file = openEvent.getSelectedEntry();
         // Enabled only for a selected file entry, which perform relies on to get a non-null
         // entry.
         return file != null && file.isFile();
      }
   }

   @Override
   protected void perform(ActionState state, ActionEvent openEvent) {
      launchFile(openEvent.getSelectedEntry(), this.controller);
   }

}
