package calmelio;

import java.io.File;

/**
 * Lets the repository browser list directories through a connection for the wizard's selected
 * profile.
 */
class RepositoryBrowserBinding implements TreeSource {
   final ApplicationContext repositoryContext;
   final DialogHost errorHandler;
   final OwnerWindow parentWindow;
   final CreateModuleWizard wizard;

   RepositoryBrowserBinding(CreateModuleWizard wizard, ApplicationContext repositoryContext, DialogHost errorHandler, OwnerWindow parentWindow) {
      this.wizard = wizard;
      this.repositoryContext = repositoryContext;
      this.errorHandler = errorHandler;
      this.parentWindow = parentWindow;
   }

   @Override
   public OperationExecutor getWorkspace() {
      // Browsing uses the current directory and default options, not the chosen root directory.
      File defaultLocation = SystemPaths.currentDirectory();
      ModuleOptions options = WorkspaceDefaults.create(this.wizard.repositoryProfile, this.repositoryContext.getEnvironment().getDefaults());
      OperationExecutor executor = this.wizard.createTask(defaultLocation, options);
      // No execution listener is attached while browsing.
      executor.setListener((ExecutionListener)null);
      return executor;
   }

   @Override
   public void commit(Operation operation) {
      NotificationBus host = this.repositoryContext.getEventBridge();
      OperationTask task = TaskFactory.create(operation, host, this.errorHandler);
      TaskRunner.run(task, this.parentWindow, "Please Wait", true, this.wizard.errorHandler);
   }
}
