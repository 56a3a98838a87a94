/*
 * Lists a repository directory for the browser dialog as an operation, then passes the listing to
 * the dialog's tree through ThreadCheck.runLater.
 */
package calmelio;

class BrowserOperationRunner implements Operation {
   final RepositoryBrowserDialog dialog;

   BrowserOperationRunner(RepositoryBrowserDialog dialog) {
      this.dialog = dialog;
   }

   @Override
   public boolean execute(ProgressMonitor monitor, UserInput input, ErrorSink sink) throws OperationException {
      DirectoryListing result = new DirectoryListing();

      boolean succeeded;
      try {
         succeeded = this.dialog.profileSource.getWorkspace().execute(result, monitor, input, sink);
      } finally {
         // Queued in finally, so the tree is filtered even when the listing fails or throws, with
         // whatever the listing holds by then.
         ThreadCheck.runLater(new DeferredResultNotifier(this, result));
      }

      return succeeded;
   }
}
