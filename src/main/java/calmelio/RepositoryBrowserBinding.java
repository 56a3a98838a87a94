/*
 * Gives the repository browser a workspace for the wizard's selected profile and runs its
 * operations as window tasks. getWorkspace builds a new workspace on each call, rooted at the
 * process's working directory with the startup connection and project settings. The new
 * workspace's listener is then cleared.
 */
package calmelio;

import java.io.File;

class RepositoryBrowserBinding implements TreeSource {
   final ApplicationContext repositoryContext;
   final DialogHost errorHandler;
   final MainFrame parentWindow;
   final CreateModuleWizard wizard;

   RepositoryBrowserBinding(CreateModuleWizard wizard, ApplicationContext repositoryContext, DialogHost errorHandler, MainFrame parentWindow) {
      this.wizard = wizard;
      this.repositoryContext = repositoryContext;
      this.errorHandler = errorHandler;
      this.parentWindow = parentWindow;
   }

   @Override
   public Workspace getWorkspace() {
      File defaultLocation = new File(System.getProperty("user.dir"));
      WorkspaceSettings options = WorkspaceSettings.create(this.wizard.startupOptions.getConnectionSettings(), this.wizard.startupOptions.getProjectSettings());
      Workspace workspace = this.wizard.createWorkspace(defaultLocation, options);
      workspace.setListener(null);
      return workspace;
   }

   @Override
   public void runTask(Operation operation) {
      // Each browser operation is wrapped with the fixed caption Please Wait and submitted with
      // the same arguments as the wizard's other tasks.
      OperationTask task = OperationTask.create(operation, this.errorHandler, "Please Wait");
      this.parentWindow.getTaskRunner().submit(task, 0, true);
   }
}
