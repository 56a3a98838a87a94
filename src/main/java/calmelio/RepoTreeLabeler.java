/*
 * Gives the tree search the text of each item, which must be a LabeledNode; the text is its
 * toString, which for a ModuleNode is the path's last name rather than the full label.
 */
package calmelio;

class RepoTreeLabeler
    extends TreeSearchLabeler
{
    final RepositoryTreeView view;

    // constructor
    RepoTreeLabeler( final RepositoryTreeView view,
                     final NodeTree treeView )
    {
        super( treeView );

        this.view = view;
    }

    protected String labelOf( final LabeledNode node )
    {
        // use the node's own label method
        return node.toString();
    }

    @Override
    protected String textFor( final Object item )
    {
        final LabeledNode node = (LabeledNode)item;
        return labelOf( node );
    }
}
