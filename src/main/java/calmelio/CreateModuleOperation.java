/*
 * Runs the module import through an executor while the window's output pane listens to its lines.
 * On success it points the project at the executor's target directory and queues PostCreateRefresh
 * to register and open it.
 */
package calmelio;

final class CreateModuleOperation implements Operation {
   private final OperationExecutor executor;
   private final ModuleSpec moduleSpec;
   final Project project;
   final ActionContext context;

   public CreateModuleOperation(ModuleSpec moduleSpec, OperationExecutor executor, Project project, ActionContext context) {
      this.moduleSpec = Assert.notNull(moduleSpec);
      this.executor = Assert.notNull(executor);
      this.project = Assert.notNull(project);
      this.context = Assert.notNull(context);
   }

   @Override
   public boolean execute(ProgressMonitor monitor, UserInput input, ErrorSink sink) throws OperationException {
      LineListener listener = this.context.getWindow().getView().getOutputPane();
      ListenerList listeners = this.executor.getListeners();
      listeners.add(listener);

      try {
         if(!this.executor.execute(this.moduleSpec, monitor, input, sink)) {
            return false;
         }
      } finally {
         // Removed in finally, so a failing or throwing import does not leave the output pane
         // attached to the executor.
         listeners.remove(listener);
      }

      // Reached only when the executor reports success; a false result returns before the project
      // is changed.
      this.project.setPath(this.executor.getTargetDirectory());
      ThreadCheck.runLater(new PostCreateRefresh(this));
      return true;
   }
}
