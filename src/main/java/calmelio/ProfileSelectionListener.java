/*
 * Handles the Browse click on the module name page by opening a repository browser for the page's
 * current profile; if the dialog reports success, the chosen location becomes the root path.
 */
package calmelio;

class ProfileSelectionListener implements EventHandler {
   final TreeSource profileSource;
   final RepositorySettings filter;
   final DialogHost errorHandler;
   final ModuleNamePage page;

   ProfileSelectionListener(ModuleNamePage page, TreeSource source, RepositorySettings filter, DialogHost host) {
      this.page = page;
      this.profileSource = source;
      this.filter = filter;
      this.errorHandler = host;
   }

   @Override
   public void handle(ChangeSource event) {
      // The profile is read at click time, and RepositoryBrowserDialog asserts it is not null.
      RepositoryBrowserDialog browser = new RepositoryBrowserDialog(this.profileSource, this.page.selectedProfile, this.filter);
      if(Dialogs.showDialog(browser, this.errorHandler)) {
         this.page.applyRootPath(browser.getSelectedLocation());
      }
   }
}
