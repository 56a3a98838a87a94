/*
 * A tool action that opens the repository profile selected in the main frame's tree view. It hands
 * null to RepositoryOpener.open when the tree has no selection model or no selected path.
 */
package calmelio;

public final class OpenRepositoryAction extends ToolAction {
    private final MainFrame project;

    public OpenRepositoryAction(MainFrame project) {
        Preconditions.checkNotNull(project);
        this.project = project;
    }

    @Override
    public void performAction() {
        RepositoryOpener.open(this.project, this.getSelectedRepository());
    }

    private Profile getSelectedRepository() {
        TreeSelection selection = this.project.getView().getTree().getSelectionModel();
        if (selection == null) {
            return null;
        } else {
            RepoPath path = selection.getPath();
            // A null path gives a null profile instead of an exception.
            return path == null ? null : path.getRepository();
        }
    }
}
