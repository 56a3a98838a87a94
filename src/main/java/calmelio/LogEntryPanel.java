package calmelio;

import java.awt.Dimension;

import javax.swing.JComponent;

final class LogEntryPanel extends WizardStep
{
    private final ComboField    revisionField;
    private final TextField     branchField;
    private final TextField     normalRevisionField;
    private final TextField     deadRevisionField;
    private final CheckBox      checkBox;
    private final JComponent    component;

    /**
     * Wizard step that collects the import options (message, vendor branch, vendor tag, release
     * tag, the modification-time check box) and copies them into a ModuleSpec.
     */
    public LogEntryPanel()
    {
        super(ImportStrings.importOptionsTitle());
        revisionField = new ComboField(ImportStrings.defaultImportMessage());
        // Reset before the label and size are applied, so the combo starts from its first state.
        revisionField.reset();
        revisionField.setLabel(ImportStrings.importMessageLabel());
        revisionField.getComponent().setPreferredSize(new Dimension(200, 80));
        branchField = new TextField(ImportStrings.vendorBranchLabel());
        // Each text field starts holding a hint value, so a null check in validate only fails once
        // the user clears the hint.
        branchField.setText(ImportStrings.defaultVendorBranch());
        normalRevisionField = new TextField(ImportStrings.vendorTagLabel());
        normalRevisionField.setText(ImportStrings.defaultVendorTag());
        deadRevisionField = new TextField(ImportStrings.releaseTagLabel());
        deadRevisionField.setText(ImportStrings.defaultReleaseTag());
        checkBox = new CheckBox(ImportStrings.useModificationTimeLabel());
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
    public void checkFields() throws ValidationException
    {
        InputValidator.checkRevisionFormat(branchField);
        if (normalRevisionField.getText() == null)
            throw new ValidationException(
                normalRevisionField, ImportStrings.vendorTagError());
        if (deadRevisionField.getText() == null)
            throw new ValidationException(
                deadRevisionField, ImportStrings.releaseTagError());
        if (revisionField.getValue() == null)
            throw new ValidationException(
                revisionField, ImportStrings.importMessageError());
    }

    public void applyTo(ModuleSpec options)
    {
        // The revision combo value becomes the command message, not a revision.
        options.setMessage(revisionField.getValue());
        options.setVendorBranch(branchField.getText());
        options.setVendorTag(normalRevisionField.getText());
        options.setReleaseTag(deadRevisionField.getText());
        options.setUseModificationTime(checkBox.isSelected());
    }

    private JComponent buildComponent()
    {
        // Each field must join the context before updateAll, or it misses the shared update.
        PanelContext context = PanelContext.create();
        revisionField.addTo(context);
        branchField.bind(context);
        normalRevisionField.bind(context);
        deadRevisionField.bind(context);
        checkBox.bind(context);
        context.finish();

        final FormBuilder form = new FormBuilder();
        form.addColumn();
        form.addColumnGap();
        form.addGrowColumn();
        form.addRow();
        form.addRowGap(10);
        form.addRow();
        form.addGrowRow();
        form.addRowGap();
        form.addRow();
        form.addRowGap();
        form.addRow();
        form.addRowGap();
        form.addRow();
        form.addRowGap();
        form.addRow();
        form.addEditorSpan(TextBlock.create(
            ImportStrings.importOptionsHint(), TextStyle.regular(), 400), 0, 0, 1, 3);
        form.addEditorSpan(revisionField, 2, 0, 2, 1);
        form.addEditor(branchField, 5, 0);
        form.addEditor(normalRevisionField, 7, 0);
        form.addEditor(deadRevisionField, 9, 0);
        form.addComponent(checkBox.getComponent(), 11, 0, 1, 3);
        return form.build();
    }

    @Override
    public void validate(WizardPanel wizard) throws ValidationException
    {
        // Runs validation before leaving the step; a ValidationException keeps the wizard here.
        checkFields();
    }
}
