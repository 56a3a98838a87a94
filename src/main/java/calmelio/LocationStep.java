package calmelio;

import java.io.File;
import java.util.List;

import javax.swing.JComponent;

/**
 * Wizard step that picks the local directory to import and, optionally, a repository path for it;
 * the path check box decides whether a path is sent at all.
 */
final class LocationStep
    extends WizardStep
    implements EventHandler
{
    private final HistoryList modules;
    private final DirectoryChooser     moduleChooser;
    private final CheckBox  pathCheckBox;
    private final TextField pathField;
    private final JComponent       panel;
    /** Repository settings, providing the entries of the history list */
    private final RepositorySettings     settings;
    /**
     * Path text this step last wrote into the field itself; if the field no longer equals it, the
     * user has typed their own path and it is kept.
     */
    private String lastModule;

    // constructor
    public LocationStep( final RepositorySettings settings,
                         final DialogHost dialogHost )
    {
        super( Texts.locationTitle() );

        Assert.notNull(dialogHost);
        this.settings = Assert.notNull(settings);

        // create fields and controls
        this.modules = new HistoryList( Texts.directoryLabel() );
        this.moduleChooser = new DirectoryChooser( this.modules, true, dialogHost );
        this.pathCheckBox = new CheckBox( Texts.pathCheckBoxLabel() );
        this.pathField = new TextField( Texts.pathFieldLabel() );

        // handle events, and apply the initial checkbox state
        this.pathCheckBox.addHandler(this);
        // Runs the handler once by hand so the field's enabled state matches the check box from
        // the start, before any click.
        handle(this.pathCheckBox);

        // create panel
        this.panel = buildPanel();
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
        return this.panel;
    }

    @Override
    public void handle( final ChangeSource e )
    {
        if ( e == this.pathCheckBox )
        {
            // user clicked the checkbox
            final boolean selected = this.pathCheckBox.isSelected();

            // enable or disable the text field
            this.pathField.setEnabled( selected );

            // if enabled, give it the focus
            if ( selected )
                this.pathField.setFocused( true );
        }
    }

    public void validate( final ImportWizardContext context )
        throws ValidationException
    {
        // The directory check comes first, so a missing directory is reported before any problem
        // with the path.
        checkDirectory();

        // if enabled, the path must not be empty
        if ( this.pathCheckBox.isSelected() )
        {
            final String path = this.pathField.getText();

            // Only null counts as empty here, so this relies on the field returning null rather
            // than "" for no text.
            if ( path == null )
                throw new ValidationException(this.pathField, Texts.pathEmptyError());
            else if (EqualsUtil.equal(path, "."))
                throw new ValidationException(this.pathField, Texts.pathDotError());
            else if (IconUtils.containsChar(path, '\\') ||
                    IconUtils.containsText(path, "//") ||
                    Platform.isWindows() &&
                    IconUtils.containsChar(path, ':'))
            {
                // Backslashes, a double slash, and on Windows a colon are refused, so the path
                // must use single forward slashes and carry no drive letter.
                throw new ValidationException(this.pathField, Texts.pathInvalidError());
            }
        }
    }

    public void save( final ImportWizardContext context )
    {
        // feed the directory and the path into the context
        context.setTarget( getDirectory(), getPathText() );

        // notify the wizard about the change
        context.fireChanged();
    }

    /**
     * Takes over the name of a single selected module as path.
     * @param modules The selected modules.
     */
    public void setModules( final ComparableItem[] modules )
    {
        // if not exactly one module was selected, or if we don't find the
        // selected module's name, it's easy...
        if ( modules.length != 1 )
        {
            // clear the parameter, if needed
            this.lastModule = null;

            // done
            return;
        }

        // Only a title counts; a PathModule always returns null here, so a typed or listed path
        // never fills in this field.
        final String name = modules[ 0 ].getTitle();
        if ( name == null )
        {
            // clear the parameter, if needed
            this.lastModule = null;

            // done
            return;
        }

        // if the last module for which we set this was a different
        // one, and the user did edit the text, it is his text :-)
        if ( !EqualsUtil.equal(this.lastModule, this.pathField.getText()) )
            return;

        // ok, set the new value
        this.pathCheckBox.setSelected( true );
        // Setting the text comes after selecting the box, which also triggers the handler that
        // enables the field.
        this.pathField.setText( name );

        // record it so we can see later if the user edited the text
        this.lastModule = name;
    }

    public void refreshModules()
    {
        final List moduleNames = this.settings.getDirectoryHistory();
        // The list is cleared first, so calling this again replaces the entries instead of adding
        // duplicates.
        this.modules.clear();
        for ( String moduleName: (List<String>)moduleNames )
        {
            this.modules.add(moduleName);
        }
    }

    /**
     * Accepts the chosen directory when it or any parent exists as a directory; for example, if
     * only "/a" of "/a/b/c" exists it passes. It fails when nothing is chosen (null) or no
     * ancestor exists.
     */
    private void checkDirectory() throws ValidationException
    {
            File dir = this.moduleChooser.getDirectory();
            while (dir != null)
            {
                if (dir.isDirectory())
                    return;
                dir = dir.getParentFile();
            }
            throw new ValidationException(this.moduleChooser, Texts.directoryMissingError());
    }

    /** Creates the GUI. */
    private JComponent buildPanel()
    {
        // create the gadgets
        final PanelContext ctx = PanelContext.create();
        this.moduleChooser.attachTo(ctx);
        this.pathCheckBox.attachTo(ctx);
        this.pathField.attachTo(ctx);
        ctx.finish();

        // create the form builder
        final FormBuilder fb = new FormBuilder();

        // Three columns: labels, a gap, then a filling column; the row gaps keep the indices used
        // below even (0, 2, 4, 6, 8).
        fb.addPreferredColumn();
        fb.addColumnGap();
        fb.addFillColumn();
        fb.addPreferredRow();
        fb.addRowSpace( 10 );
        fb.addPreferredRow();
        fb.addRowGap();
        fb.addPreferredRow();
        fb.addRowSpace( 10 );
        fb.addPreferredRow();
        fb.addRowGap();
        fb.addPreferredRow();

        // add the instructions label
        {
            final TextBlock instructions =
                TextBlock.create( Texts.locationInstructions(),
                                     TextStyle.regular(), 400 );
            // Spans all three columns of row 0.
            fb.add( instructions, 0, 0, 1, 3 );
        }

        // module chooser
        fb.add( this.moduleChooser, 2, 0 );

        // add the path instructions
        {
            final TextBlock instructions =
                TextBlock.create( Texts.pathInstructions(),
                                     TextStyle.hint(), 400 );
            // Row 4, column 2, so the hint lines up under the field column rather than the label
            // column.
            fb.add( instructions, 4, 2 );
        }
        fb.addEditorSpan( this.pathCheckBox, 6 , 0, 1, 3 );
        fb.add( this.pathField, 8, 0 );

        // that's it!
        return fb.build();
    }

    /** Returns the selected local directory. */
    private File getDirectory()
    {
        return this.moduleChooser.getDirectory();
    }

    /**
     * Returns the path name entered by the user, with / as the
     * separator character. Returns null if not entered at all.
     */
    private String getPathText()
    {
        // check if checkbox is marked
        if ( !this.pathCheckBox.isSelected() )
            return null;

        // get the text
        final String path = this.pathField.getText();
        // An unticked box and an empty field both give null, so the context cannot tell these two
        // cases apart.
        if ( path == null )
            return null;  // no path entered

        // paths always use slash (/) to separate entries
        return path.replace( '\\', '/' );
    }
}
