package calmelio;

import javax.swing.JComponent;

/**
 * Wizard page for the project name and its repository settings; createProject must run before
 * validate, because validate writes into that project.
 */
final class ProjectNamePage
    extends WizardStep
{
    private final CvsSettingsPanel  repoField;
    private final TextField projectName;
    private final JComponent        panel;

    /** Parental context, used to create the project. */
    private final StartupOptions parentContext;

    /** Set up once the page initializes. */
    private Project project;

    // constructor
    public ProjectNamePage( final StartupOptions parentContext,
                            final boolean canSelectRepository )
    {
        super( Texts.projectNameTitle() );

        // remember where we're from
        this.parentContext = Assert.notNull(parentContext);

        // create the controls
        this.repoField =
            new CvsSettingsPanel( canSelectRepository );
        this.projectName =
            new TextField( Texts.projectNameLabel() );

        // lastly, create the panel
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

    public void validate( final ImportWizardContext context )
        throws ValidationException
    {
        // get the name of the project
        final String projectName = getNameText();

        // the name must not be empty
        if ( projectName == null )
            throw new ValidationException
                ( this.projectName, Texts.projectNameEmptyError() );

        // copy into the created project, and its settings
        this.project.setName( projectName );
        // Validation also writes the name and settings into the project, so it has side effects
        // even though it is a check.
        this.repoField.collectSettings( this.project.getCvsSettings() );
    }

    public void save( final ImportWizardContext context )
    {
        context.setProjectName( getNameText() );
        context.fireChanged();
    }

    public void setDefaultName( final String defaultName )
    {
        // check if we've got a user-defined name
        if ( this.projectName.getText() != null )
            return;

        // update the text
        this.projectName.setText( defaultName );
    }

    public Project getProject()
    {
        return this.project;
    }

    public void createProject()
    {
        // create a project for the parent context
        this.project = Project.create( this.parentContext );

        // initialize the name field
        this.projectName.setText( null );

        // show the project's repository settings
        this.repoField.setSettings( this.project.getCvsSettings() );
    }

    // auxiliary methods

    private JComponent buildPanel()
    {
        // create a new form builder
        final FormBuilder fb = new FormBuilder();

        // Row indices 0, 2 and 4; the settings panel sits in the filling row 4.
        fb.addPreferredColumn();
        fb.addColumnGap();
        fb.addFillColumn();
        fb.addPreferredRow();
        fb.addRowSpace( 10 );
        fb.addPreferredRow();
        fb.addRowGap();
        fb.addFillRow();

        // add the instructions
        final TextBlock instructions =
            TextBlock.create
            ( "Enter the project name and change the required project settings.",
              TextStyle.regular() );
        fb.add( instructions, 0, 0, 1, 3);

        // the project name
        fb.add( this.projectName, 2, 0 );

        // the repository settings
        fb.addComponent( this.repoField.buildTabbedPane(), 4, 0, 1,3);

        // that's it
        return fb.build();
    }

    private String getNameText()
    {
            return this.projectName.getText();
    }
}
