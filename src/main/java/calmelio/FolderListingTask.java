/*
 * Lists a repository directory through the workspace, then fills the tree node with the sub
 * folders and files on the event thread.
 */
package calmelio;

/** Lists a repository folder's sub folders and files and fills its tree node with them. */
final class FolderListingTask implements Operation {
  private final ModuleNode node;
  private final Workspace workspace;
  private final RepositoryTreeView view;

  FolderListingTask(ModuleNode node, Workspace workspace, RepositoryTreeView view) {
    this.node = node;
    this.workspace = workspace;
    this.view = view;
  }

  @Override
  public boolean execute(ProgressMonitor monitor, UserInput input, ErrorSink sink) throws OperationException {
    final DirectoryListing listing = new DirectoryListing(node.getSource());
    boolean ok = workspace.execute(listing, monitor, input, sink);
    // The view is filled whether or not the listing succeeded; ok only tells the caller.
    ThreadCheck.runLater(new Runnable() {
      @Override
      public void run() {
        view.populateNode(node, listing.getDirectories(), listing.getFiles());
      }
    });
    return ok;
  }
}
