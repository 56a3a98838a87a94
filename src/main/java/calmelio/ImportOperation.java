/*
 * Runs an import request through an executor while a listener, wrapping the given line listener
 * and the progress monitor, is attached to the executor.
 */
package calmelio;

final class ImportOperation implements Operation {
   private final OperationExecutor executor;
   private final ImportRequest importTarget;
   private final LineListener context;

   public ImportOperation(ImportRequest importTarget, OperationExecutor executor, LineListener context) {
      Assert.notNull(importTarget);
      Assert.notNull(executor);
      Assert.notNull(context);
      this.importTarget = importTarget;
      this.executor = executor;
      this.context = context;
   }

   @Override
   public boolean execute(ProgressMonitor monitor, UserInput input, ErrorSink sink) throws OperationException {
      ContextListener listener = new ContextListener(this.context, monitor);
      this.executor.getListeners().add(listener);

      boolean result;
      try {
         result = this.executor.execute(this.importTarget, monitor, input, sink);
      } finally {
         // Removed in finally, so a failed or throwing import does not leave the listener on the
         // executor.
         this.executor.getListeners().remove(listener);
      }

      return result;
   }
}
