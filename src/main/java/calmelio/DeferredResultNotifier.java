/*
 * Splits a finished directory listing into directories and files and hands both to the browser
 * dialog's tree filter.
 */
package calmelio;

class DeferredResultNotifier implements Runnable {
   final DirectoryListing result;
   final BrowserOperationRunner runner;

   DeferredResultNotifier(BrowserOperationRunner runner, DirectoryListing result) {
      this.runner = runner;
      this.result = result;
   }

   @Override
   public void run() {
      this.runner.dialog.tree.filterEntries(this.result.getDirectories(), this.result.getFiles());
   }
}
