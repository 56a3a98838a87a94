package calmelio;

import javax.swing.event.TreeExpansionEvent;
import javax.swing.event.TreeWillExpandListener;

/**
 * Loads a folder's children on first expansion; the listing runs as a task and fills the node once
 * it is done.
 */
class TreeExpandHandler
    implements TreeWillExpandListener
{
    final RepositoryTreeView view;
    final TreeSource         source;

    TreeExpandHandler( final RepositoryTreeView view,
                       final TreeSource source )
    {
        this.view = view;
        this.source = source;
    }

    @Override
    public void treeWillCollapse( final TreeExpansionEvent event )
    {
        // we don't care
    }

    @Override
    public void treeWillExpand( final TreeExpansionEvent event )
    {
        // get the newly expanded path
        final Object lastNode =
            event.getPath().getLastPathComponent();

        // if not a ModuleNode, ignore it
        if ( !( lastNode instanceof ModuleNode ) )
            return;

        // get the module node
        final ModuleNode node = (ModuleNode)lastNode;

        // if expanded, the node has loaded its children already
        if ( node.isExpanded() )
            return;

        // need to get new tree source...
        final Workspace workspace = this.source.getWorkspace();

        // let the folder listing load the children
        this.source.runTask(new FolderListingTask(node, workspace, this.view));
    }
}
