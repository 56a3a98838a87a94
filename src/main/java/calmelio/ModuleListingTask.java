package calmelio;

import java.util.Collection;
import java.util.HashSet;
import java.util.Set;

/**
 * Lists the repository root for the check-out wizard's source page: its folders and files fill
 * the repository tree, and its top-level folders (but CVSROOT) are the modules of the module
 * list.
 */
final class ModuleListingTask extends WorkspaceTaskRunner {
  private final DirectoryListing listing;
  private final SourceSelectionPage page;

  ModuleListingTask(Workspace workspace, UserInput input, SourceSelectionPage page, DialogHost host) {
    this(new DirectoryListing(), workspace, input, page, host);
  }

  private ModuleListingTask(final DirectoryListing listing, final Workspace workspace, UserInput input,
                            SourceSelectionPage page, DialogHost host) {
    super(new Operation() {
      @Override
      public boolean execute(ProgressMonitor monitor, UserInput in, ErrorSink sink) throws OperationException {
        // The operation fills listing, and done reads it afterwards.
        return workspace.execute(listing, monitor, in, sink);
      }
    }, input, host);
    this.listing = listing;
    this.page = page;
  }

  @Override
  protected void done(boolean succeeded) {
    // succeeded is not checked, so a failed listing still applies whatever listing holds. The copy
    // keeps the removal of CVSROOT out of the listing.
    Set modules = new HashSet(listing.getDirectories());
    modules.remove("CVSROOT");
    // The tree gets every folder, CVSROOT included.
    Collection dirs = new HashSet(listing.getDirectories());
    page.applyFilters(modules, dirs, listing.getFiles());
  }
}
