package calmelio;

import java.util.Collection;
import java.util.List;

import javax.swing.JComponent;

// gui for browsing through the repository tree
public final class RepositoryTreeView
{
    private final NodeTreeModel tree;
    private final boolean     singleSelection;
    private final RepositorySettings settings;

    /**
     * When singleSelection is true the tree allows one selection and getSelectedSource applies; when false
     * it allows several and getSelectedModules applies.
     */
    public RepositoryTreeView( final TreeSource treeContext,
                               final boolean singleSelection,
                               final RepositorySettings settings )
    {
        // create a tree model
        Assert.notNull(treeContext);
        this.tree = new NodeTreeModel();
        this.singleSelection = singleSelection;
        this.settings = Assert.notNull(settings);

        // initialize the tree GUI
        final NodeTree treeView = new NodeTree( this.tree );
        treeView.installDefaults();
        treeView.setShowsRootHandles(true);

        // make the root visible
        treeView.setRootVisible( true );

        // set the tree renderer
        treeView.setCellRenderer( new RepoTreeRenderer() );

        // allow either a single or multiple selected nodes
        if ( singleSelection )
            treeView.setSingleSelection();
        else
            treeView.setMultipleSelection();

        // add an expansion handler
        treeView.addTreeWillExpandListener(new TreeExpandHandler(this, treeContext));

        // set the number of visible rows
        treeView.setVisibleRowCount( 12 );

        // install the search by node label
        TreeSearch.install
            ( treeView,
              new RepoTreeLabeler( this, treeView ) );
    }

    public void setRoot( final Profile root )
    {
        Assert.notNull(root);

        // create a new CVSROOT node
        final ModuleNode rootNode =
            new ModuleNode(root.getCvsRoot(), RepositoryPath.ROOT);

        // set the node as the model's root
        this.tree.setRoot( rootNode );
    }

    public JComponent getView()
    {
        return this.tree.getTree();
    }

    public RepositoryPath getSelectedSource()
    {
        // this should be a single-item tree
        Assert.isTrue(this.singleSelection);

        // this returns the selected node (there is only one)
        final TreeItem selectedNode = TreeSelection.getSelectedNode( this.tree.getTree() );

        // check if it is a module node
        if ( selectedNode instanceof ModuleNode )
        {
            // return this one's source
            return ((ModuleNode)selectedNode).getSource();
        }
        else
        {
            // no node, or not selecting a module
            return null;
        }
    }

    /**
     * Fails with ArrayStoreException if a selected node is not a ComparableItem.
     */
    public ComparableItem[] getSelectedModules()
    {
        // this should be a multi-item tree
        Assert.isTrue(!this.singleSelection);

        // get the selected items
        final List selectedNodes =
            TreeSelection.getSelectedNodes( this.tree.getTree() );

        // copy into an array
        final ComparableItem[] selArray =
            new ComparableItem[ selectedNodes.size() ];
        selectedNodes.toArray( selArray );

        // done!
        return selArray;
    }

    /**
     * Changes the given dirs collection in place. NEVER always removes CVSROOT; WHEN_EMPTY removes
     * it only when anything else is listed, so a repository holding just CVSROOT still shows it.
     */
    public void filterEntries( final Collection dirs, final Collection files )
    {
        // get the filter from the settings
        final ObsoleteRemovalPolicy filter =
            this.settings.getCvsRootPolicy();

        // filter the CVSROOT folder according to the settings
        if ( filter == ObsoleteRemovalPolicy.NEVER )
            dirs.remove( "CVSROOT" );
        else if ( filter == ObsoleteRemovalPolicy.WHEN_EMPTY
                  && ( files.size() > 0 || dirs.size() > 1 ) )
        {
            // filter it out
            dirs.remove( "CVSROOT" );
        }

        // access the tree's root element
        final ModuleNode rootNode = (ModuleNode)this.tree.getRoot();

        // lastly, populate the root node with the given folders
        populateNode( rootNode, dirs, files );
    }

    /**
     * Reloads only the subtree under this path, so the expansion state elsewhere is kept.
     */
    public void populateNode( final ModuleNode node,
                              final Collection dirs, final Collection files )
    {
        // use the node's own population method
        node.loadChildren( dirs, files );

        // pick up the populated node
        this.tree.reload( node.getTreePath() );
    }

    public JComponent createScrollPane()
    {
        return new TreeScrollPane( this.tree.getTree() );
    }

    public void reloadTree()
    {
        // get the tree from the view
        final JComponent treeComp = getView();

        SwingUtil.requestFocus( treeComp );
        // The view must already be shown for the focus request to take effect.
        SwingUtil.ensureSelection( treeComp );
    }

    public void setEnabledState( final boolean enabled )
    {
        getView().setEnabled( enabled );
    }

    public TreeSelection getSelectionModel()
    {
        return new TreeSelection( this.tree.getTree() );
    }
}
