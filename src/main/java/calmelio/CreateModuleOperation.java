package calmelio;

final class CreateModuleOperation implements Operation {
   private final OperationExecutor executor;
   private final ModuleSpec moduleSpec;
   final ModuleConfig moduleConfig;
   final ModuleContext context;

   public CreateModuleOperation(ModuleSpec moduleSpec, OperationExecutor executor, ModuleConfig moduleConfig, ModuleContext context) {
      this.moduleSpec = (ModuleSpec)Assert.notNull(moduleSpec);
      this.executor = (OperationExecutor)Assert.notNull(executor);
      this.moduleConfig = (ModuleConfig)Assert.notNull(moduleConfig);
      this.context = (ModuleContext)Assert.notNull(context);
   }

   /**
    * The listener is removed in finally whether the executor fails, throws or succeeds. The root
    * path update and refresh happen only on success.
    */
   @Override
   public boolean execute(ProgressMonitor monitor, UserInput input, ErrorSink sink) throws OperationException {
      ProgressListener listener = new ProgressListener(this.context.getOwner());
      OperationListeners listeners = this.executor.getListeners();
      listeners.add(listener);

      try {
         if(!this.executor.execute(this.moduleSpec, monitor, input, sink)) {
            return false;
         }
      } finally {
         listeners.remove(listener);
      }

      // Replaces the root path set in buildTask with the executor's target directory.
      this.moduleConfig.setRootPath(this.executor.getTargetDirectory().getAbsolutePath());
      // The refresh runs later through ThreadCheck.runLater, not inside this call.
      ThreadCheck.runLater(new PostCreateRefresh(this));
      return true;
   }
}
