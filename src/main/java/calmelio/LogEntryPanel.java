package calmelio;

import java.awt.Dimension;

import javax.swing.JComponent;

final class LogEntryPanel extends PanelBase
{
    private final ComboField    revisionField;
    private final TextField     branchField;
    private final TextField     normalRevisionField;
    private final TextField     deadRevisionField;
    private final CheckBox      checkBox;
    private final JComponent    component;

    /**
     * Wizard step that collects the log-entry fields (revision, branch, normal and dead revision,
     * a check box) and copies them into a CommandBuilder.
     */
    public LogEntryPanel()
    {
        super(Resources.logEntryTitle());
        revisionField = new ComboField(Resources.revisionChoices());
        // Reset before the label and size are applied, so the combo starts from its first state.
        revisionField.reset();
        revisionField.setLabel(Resources.revisionLabel());
        revisionField.getComponent().setPreferredSize(new Dimension(200, 80));
        branchField = new TextField(Resources.branchLabelText());
        // Each text field starts holding a hint value, so a null check in validate only fails once
        // the user clears the hint.
        branchField.setValue(Resources.branchHint());
        normalRevisionField = new TextField(Resources.normalFieldLabel());
        normalRevisionField.setValue(Resources.normalHint());
        deadRevisionField = new TextField(Resources.deadFieldLabel());
        deadRevisionField.setValue(Resources.deadHint());
        checkBox = new CheckBox(Resources.checkBoxLabel());
        component = buildComponent();
    }

    @Override
    public JComponent getComponent()
    {
        return component;
    }

    /**
     * Checks the branch field first, then normal, dead and revision; the first failure is thrown
     * and the later fields are not checked.
     */
    public void validate(CvsCommandPage wizard) throws ValidationException
    {
        FieldCheck.check(branchField);
        if (normalRevisionField.getValue() == null)
            throw new ValidationException(
                normalRevisionField, Resources.normalMissing());
        if (deadRevisionField.getValue() == null)
            throw new ValidationException(
                deadRevisionField, Resources.deadMissing());
        if (revisionField.getValue() == null)
            throw new ValidationException(
                revisionField, Resources.revisionMissing());
    }

    public void applyTo(CommandBuilder options)
    {
        // The revision combo value becomes the command message, not a revision.
        options.setMessage(revisionField.getValue());
        options.setBranch(branchField.getValue());
        options.setNormal(normalRevisionField.getValue());
        options.setDead(deadRevisionField.getValue());
        options.setCheckBox(checkBox.getValue());
    }

    private JComponent buildComponent()
    {
        // Each field must join the context before updateAll, or it misses the shared update.
        PanelContext context = PanelContext.create();
        revisionField.addTo(context);
        branchField.addTo(context);
        normalRevisionField.addTo(context);
        deadRevisionField.addTo(context);
        checkBox.addTo(context);
        context.updateAll();

        final FormBuilder form = new FormBuilder();
        form.beginLayout();
        form.setFill();
        form.setAnchor();
        form.nextRow();
        form.setGap(10);
        form.nextRow();
        form.addSeparator();
        form.addSpacing();
        form.nextRow();
        form.addSpacing();
        form.nextRow();
        form.addSpacing();
        form.nextRow();
        form.addFill();

        form.nextRow();
        form.addEditorSpan(TextBlock.create(
            Resources.logEntryDescription(), TextStyle.create(), 400), 0, 0, 1, 3);
        form.addEditor(revisionField, 2, 0, 2, 1);
        form.addEditor(branchField, 5, 0);
        form.addEditor(normalRevisionField, 7, 0);
        form.addEditor(deadRevisionField, 9, 0);
        form.addEditor(checkBox, 11, 0);
        return form.build();
    }

    @Override
    public void prepare(WizardPanel wizard) throws ValidationException
    {
        // Runs validation before leaving the step; a ValidationException keeps the wizard here.
        validate((CvsCommandPage)wizard);
    }
}
