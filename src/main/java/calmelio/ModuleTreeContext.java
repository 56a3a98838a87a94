package calmelio;

/** Auxiliary class, provides the actions to the tree */
class ModuleTreeContext
    implements TreeSource
{
    /**
     * Passes tree expansion requests to the source page: each request gets a fresh temporary
     * workspace and runs through the page's toggle.
     */
    final DialogHost        dialogHost;
    final SourceSelectionPage         owner;

    // constructor
    ModuleTreeContext( final SourceSelectionPage owner,
                       final DialogHost dialogHost )
    {
        this.owner = owner;
        this.dialogHost = dialogHost;
    }

    // implementation of TreeSource
    @Override
    public Workspace getWorkspace()
    {
        // create a fresh workspace
        return this.owner.createWorkspace();
    }

    @Override
    public void runTask( final Operation task )
    {
        // create a runner for this, and give that to the owner's toggle
        final ProgressToggle toggleHandler =
            this.owner.toggleHandler;
        // Running through the page's toggle means the wizard is marked busy during folder listings
        // too.
        final WorkspaceTaskRunner action =
            WorkspaceTaskRunner.create( task, this.owner.settings.getCommandEnvironment(), this.dialogHost );
        toggleHandler.start( action );
    }

}
