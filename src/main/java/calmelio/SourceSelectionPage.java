package calmelio;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Set;

import javax.swing.ButtonGroup;
import javax.swing.JComponent;
import javax.swing.JTabbedPane;

/**
 * Wizard page for choosing modules, either by browsing the repository tree, by picking from the
 * module table, or by typing a path.
 */
final class SourceSelectionPage
    extends WizardStep
    implements EventHandler
{
    final RepositoryTreeView     repoTree;
    private final ItemTableModel      moduleList;
    final ImportWizardContext       wizard;
    final ProgressToggle     toggleHandler;

    private final RadioButton  browseRadio;
    private final RadioButton  enterPathRadio;
    private final TextField    pathInput;
    private final JComponent   component;

    final ImportWizardContext       settings;
    private final DialogHost context;
    /**
     * Filled only by validate and read by save, so save assumes validate has already run and
     * passed.
     */
    private ComparableItem[] selectedModules;
    /**
     * Cleared by BrowseToggle while a listing is running; while false, every browse and path
     * control stays disabled.
     */
    boolean            browseEnabled = true;

    // constructor
    public SourceSelectionPage( final ImportWizardContext wizard,
                                final ImportWizardContext settings,
                                final ProgressDisplay toggle,
                                final DialogHost context )
    {
        super( Texts.moduleTitle() );

        // initialize fields
        this.wizard = Assert.notNull(wizard);
        this.settings = Assert.notNull(settings);
        this.context = Assert.notNull(context);
        Assert.notNull(toggle);

        // create the fields and controls needed by this panel

        // create the module list
        final List modules = defaultModules();
        this.moduleList = ItemTableModel.create( modules );

        // create the radios and input field
        final ButtonGroup gr = new ButtonGroup();
        this.browseRadio = new RadioButton( "Browse Repository", gr );
        this.enterPathRadio =
            new RadioButton( Labels.translate( "Enter Path" ),
            gr );
        this.pathInput = new TextField("");

        // initialize the default states
        this.browseRadio.select();

        // handle events from this dialog
        this.browseRadio.addHandler( this );
        this.enterPathRadio.addHandler( this );

        // the handler for events from the specific connection
        this.toggleHandler = new BrowseToggle( this, toggle );

        // create the repository tree view
        final TreeSource treeContext =
            new ModuleTreeContext( this, context );
        // The false flag puts the tree in multi-selection mode, which getSelectedModules asserts.
        this.repoTree = new RepositoryTreeView
                            ( treeContext, false,
                              settings.getRepositorySettings() );

        // lastly, create the component
        this.component = buildPanel();
    }

    /** @param context this is an instance of ImportWizardContext */
    @Override
    public void saveState( final WizardPanel context )
    {
        save( (ImportWizardContext)context );
    }

    /** @param context this is an instance of ImportWizardContext */
    @Override
    public void validateState( final WizardPanel context )
        throws ValidationException
    {
        validate( (ImportWizardContext)context );
    }

    @Override
    public JComponent getComponent()
    {
        return this.component;
    }

    @Override
    public void handle( final ChangeSource e )
    {
        // The tree is reloaded only when switching back to browsing; the path radio just moves the
        // focus.
        if ( e == this.browseRadio )
        {
            // user clicked "Browse Repository", need to update state
            updateEnabledState();

            // and reload the tree
            this.repoTree.reloadTree();
        }
        else if ( e == this.enterPathRadio )
        {
            // update ENABLED property
            updateEnabledState();

            // set the focus
            this.pathInput.setFocused( true );
        }
    }

    public void validate( final ImportWizardContext context )
        throws ValidationException
    {
        // check which radio is selected
        if ( this.browseRadio.isSelected() )
        {
            // we're browsing for modules
            if ( SwingUtil.isShowing(this.repoTree.getView()) )
            {
                // get the selected modules
                final ComparableItem[] items =
                    this.repoTree.getSelectedModules();

                // check if at least one was selected
                if ( items.length == 0 )
                    throw new ValidationException( this.repoTree.getView(),
                                                   Texts.noModuleSelectedError() );

                // get the selection
                this.selectedModules = items;
            }
            else  // module list
            {
                // find the selected rows and the corresponding items
                final List selectedNodes =
                    TableSelection.getSelectedItems( this.moduleList.getTable() );

                // if nothing selected, throw a new exception
                if ( selectedNodes.isEmpty() )
                    throw new ValidationException( this.moduleList.getTable(),
                                                   Texts.noModuleSelectedError() );

                // copy them into a list, as ComparableItem's
                final ComparableItem[] items =
                    new ComparableItem[ selectedNodes.size() ];

                // Each table row turns into a PathModule, so these items have no title and
                // LocationStep will not take a path from them.
                int nextAdd = 0;
                for ( final Object node : selectedNodes )
                {
                    // add the item (which a path, as it were)
                    items[ nextAdd ] = PathModule.createForPath(((ModuleEntry)node).getName());

                    // next item
                    ++nextAdd;
                }

                // finally, use the selected table items
                this.selectedModules = items;
            }
        }
        else  // we're entering a path
        {
            // there must be something in the text field
            final String path = this.pathInput.getTrimmedText();
            // A whitespace-only entry must come back as null from getTrimmedText for this check to
            // catch it.
            if ( path == null )
                throw new ValidationException( this.pathInput,
                                               "Please enter the module's path." );

            // create a "module" for this path
            this.selectedModules = new ComparableItem[ 1 ];
            this.selectedModules[ 0 ] = PathModule.createForPath( path );
        }
    }

    public void save( final ImportWizardContext context )
    {
        // give the wizard node the selected modules
        context.setModules( this.selectedModules );

        // notify the wizard about the change
        context.fireChanged();
    }

    @Override
    public JComponent getFocusComponent()
    {
        return this.repoTree.getView();
    }

    /** Sets the current wizard page up to browse the given profile. */
    public void attach( final Profile profile, final ProgressToggle startToggle )
    {
        Assert.notNull(profile);
        Assert.notNull(startToggle);

        // set the new connection root
        this.repoTree.setRoot( profile );

        // create a workspace from the current wizard state
        final Workspace workspace = createWorkspace();

        // start listing the modules
        startToggle.start
            ( new ModuleListingTask
              ( workspace, this.settings.getCommandEnvironment(), this, this.context ) );
    }

    public void applyFilters( final Set availableProfiles,
                              final Collection directories,
                              final Collection files )
    {
        // set the filters
        this.repoTree.filterEntries( directories, files );

        // set the new list of available modules
        this.moduleList.setItems(new ModuleNames(availableProfiles));

        // Focus goes to the tree once the listing has arrived and the entries are filtered.
        SwingUtil.requestFocus( this.repoTree.getView() );
    }

    public void refreshState()
    {
        // update the enabled state of the radio buttons
        updateEnabledState();
    }

    // private auxiliary methods

    private JComponent buildPanel()
    {
        // create the outer context
        final PanelContext outerContext = PanelContext.createSimple();

        // initialize the components
        this.browseRadio.attachTo( outerContext );
        this.enterPathRadio.attachTo( outerContext );

        // add the component for the repository and the modules
        final JTabbedPane inner = new JTabbedPane();
        inner.addTab( "Repository Structure",
                      this.repoTree.createScrollPane() );
        inner.addTab( "Modules", buildModuleList() );

        // create a form builder
        final FormBuilder fb = new FormBuilder();

        // Column indices after the gaps are 0, 2, 4 and 6 (path field); row 4 is the filling row
        // that holds the tabs.
        fb.addIndentColumn();
        fb.addNarrowColumn();
        fb.addColumnGap();
        fb.addPreferredColumn();
        fb.addColumnGap();
        fb.addFillColumn();
        fb.addPreferredRow();
        fb.addRowSpace( 10 );
        fb.addPreferredRow();
        fb.addRowGap();
        fb.addFillRow();
        fb.addRowGap();
        fb.addPreferredRow();
        fb.addRowGap();
        fb.addPreferredRow();

        // add the title block
        final TextBlock title = TextBlock.create(
            Texts.moduleInstructions(),
                         TextStyle.regular(), 400 );
        fb.add( title, 0, 0, 1, 6 );

        // add the browse radio and the tabs
        fb.add( this.browseRadio.getButton(), 2, 0, 1, 6 );
        // The tabs start at column 1 under the browse radio, leaving the indent column empty.
        fb.add( inner, 4, 1, 1, 5 );

        // now, add the path radio and the input field
        final JComponent textInput =
            this.enterPathRadio.getButton();

        fb.add( textInput, 6, 0, 1, 2 );
        fb.add( this.pathInput, 6, 3 );

        // finally, add the toggle handler's component
        fb.add( this.toggleHandler.getStatusComponent(), 8, 0, 1, 6 );

        // done with the form - build and return the panel
        return fb.build();
    }

    private JComponent buildModuleList()
    {
        // create a new table...
        final ItemTable tb = ItemTable.create( this.moduleList.getModel() );

        // the module name column is read-only
        tb.setColumnEditable( 0, false );

        // add a scroll pane and return
        return TableScrollPane.wrap( tb );
    }

    /** Creates a workspace from what is known about the repository. */
    final Workspace createWorkspace()
    {
        // create a workspace for this source
        final Workspace workspace =
            this.wizard.createWorkspace( WorkspaceKind.temporary(),
                               WorkspaceSettings.create( settings.getConnectionSettings(),
                                                                   this.settings.getCvsSettings() ) );

        // no listener for this workspace
        workspace.setListener( null );

        // that's it
        return workspace;
    }

    // update the enabled state of the browse/path controls
    final void updateEnabledState()
    {
        // toggle between enter path and repository modules
        final boolean selectBrowse = this.browseRadio.isSelected();

        // check if the radios are enabled
        this.browseRadio.setEnabled( this.browseEnabled );
        // The tree and the path field are each enabled only for their own radio, and never while
        // browseEnabled is false.
        this.repoTree.setEnabledState( this.browseEnabled && selectBrowse );
        this.enterPathRadio.setEnabled( this.browseEnabled );
        this.pathInput.setEnabled( this.browseEnabled && !selectBrowse );
    }

    /**
     * Holds only the column definition for the module table; the rows come later through
     * applyFilters.
     */
    private static List defaultModules()
    {
        final List modules = new ArrayList();
        modules.add( new ModuleNameRenderer( "Module Name" ) );
        return modules;
    }
}
