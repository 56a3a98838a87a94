package calmelio;

import javax.swing.JButton;
import javax.swing.JComponent;

/**
 * Last wizard page: shows the chosen profile and hands it, together with a progress toggle, to the
 * wizard on save.
 */
final class ConfirmPage
    extends ProfilePage
{
    final ImportWizardContext    wizard;
    private final ProgressToggle toggleHandler;
    private final JComponent                component;

    // constructor
    public ConfirmPage( final ImportWizardContext wizard,
                        final ProfileList profiles,
                        final ProgressDisplay toggle )
    {
        super( profiles );

        this.wizard = Assert.notNull(wizard);

        Assert.notNull(toggle);
        this.toggleHandler = new ConfirmToggle( this, toggle );

        // create the component
        this.component = buildPanel();
    }

    @Override
    public JComponent getComponent()
    {
        return this.component;
    }

    /** @param context this is an instance of ImportWizardContext */
    @Override
    public void saveState( final WizardPanel context )
    {
        // hand the profile and the toggle handler to the wizard
        this.wizard.setProfile
            ( super.getProfile(), this.toggleHandler );
    }

    /** Builds the proper GUI component. */
    private JComponent buildPanel()
    {
        // create the button
        final JButton profileButton =
            ButtonFactory.create
            ( super.getEditAction() );

        // get a panel context
        final PanelContext lc = PanelContext.create();

        // initialize the components on the context
        super.overview.attachTo( lc );

        // The button joins the same panel context as the overview, before finish is called.
        lc.add( profileButton );
        lc.finish();

        // start building the panel
        final FormBuilder fb = new FormBuilder();

        // Columns 0, 2 and 4, so the edit button sits in the narrow right column next to the
        // manage text.
        fb.addPreferredColumn();
        fb.addColumnGap();
        fb.addFillColumn();
        fb.addSmallColumnGap();
        fb.addPreferredColumn();

        fb.addPreferredRow();
        fb.addRowSpace( 10 );
        fb.addPreferredRow();
        fb.addRowGap();
        fb.addPreferredRow();
        fb.addFillRow();
        fb.addPreferredRow();

        // add the textual description
        final TextBlock description =
            TextBlock.create
            ( Texts.confirmInstructions(),
              TextStyle.regular(), 400 );
        fb.add( description, 0, 0, 1, 5 );

        // now, add our overview
        fb.add( super.overview, 2, 0, 1, 3 );

        // lastly, add the button and manage text
        final TextBlock manageText =
            TextBlock.create
            ( ProfileTexts.getManageInstruction(),
                         TextStyle.hint() );
        // Row 4, column 4; the extra flags are layout options of FormBuilder.
        fb.add( super.withEditButtons( profileButton ), 4, 4, 1, 1, true, true, false, true );
        fb.add(manageText, 4, 2 );

        // the toggle handler's component
        fb.add( this.toggleHandler.getStatusComponent(), 6, 0, 1, 5 );

        // that's it!
        return fb.build();
    }
}
