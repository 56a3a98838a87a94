package calmelio;

/** Describes the wider context for a RepositoryTreeView. */
public interface TreeSource
{
    /** Returns a workspace to be used with changes to the tree model, etc. */
    Workspace getWorkspace();

    /** Runs a task on a workspace. */
    void runTask( Operation task );

}
