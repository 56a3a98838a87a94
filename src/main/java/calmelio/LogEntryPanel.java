/*
 * Builds the import-options form with fields prefilled from ImportStrings defaults and guards it.
 * checkFields checks the vendor branch's revision format and requires a non-null vendor tag,
 * release tag and message. It throws a ValidationException naming the first offending field, and
 * the wizard's validate hook runs just that check. applyTo copies the current values into a given
 * ModuleSpec without checking them again, so checkFields should run first.
 */
package calmelio;

import java.awt.Dimension;

import javax.swing.JComponent;

final class LogEntryPanel extends WizardStep
{
    private final ComboField    messageField;
    private final TextField     branchField;
    private final TextField     vendorTagField;
    private final TextField     releaseTagField;
    private final CheckBox      modificationTimeCheckBox;
    private final JComponent    component;

    /**
     * Wizard step that collects the import options (message, vendor branch, vendor tag, release
     * tag, the modification-time check box) and copies them into a ModuleSpec.
     */
    public LogEntryPanel()
    {
        super(ImportStrings.importOptionsTitle());
        messageField = new ComboField(ImportStrings.defaultImportMessage());
        messageField.reset();
        messageField.setLabel(ImportStrings.importMessageLabel());
        // A preferred size of 200 by 80 gives the message field room for several lines.
        messageField.getComponent().setPreferredSize(new Dimension(200, 80));
        branchField = new TextField(ImportStrings.vendorBranchLabel());
        branchField.setText(ImportStrings.defaultVendorBranch());
        vendorTagField = new TextField(ImportStrings.vendorTagLabel());
        vendorTagField.setText(ImportStrings.defaultVendorTag());
        releaseTagField = new TextField(ImportStrings.releaseTagLabel());
        releaseTagField.setText(ImportStrings.defaultReleaseTag());
        modificationTimeCheckBox = new CheckBox(ImportStrings.useModificationTimeLabel());
        component = buildComponent();
    }

    @Override
    public JComponent getComponent()
    {
        return component;
    }

    public void checkFields() throws ValidationException
    {
        // The branch format is checked first, so its error is reported even when later fields are
        // also missing.
        InputValidator.checkRevisionFormat(branchField);
        // The remaining checks test only for null, in order vendor tag, release tag, message.
        if (vendorTagField.getText() == null)
            throw new ValidationException(
                vendorTagField, ImportStrings.vendorTagError());
        if (releaseTagField.getText() == null)
            throw new ValidationException(
                releaseTagField, ImportStrings.releaseTagError());
        if (messageField.getValue() == null)
            throw new ValidationException(
                messageField, ImportStrings.importMessageError());
    }

    public void applyTo(ModuleSpec options)
    {
        options.setMessage(messageField.getValue());
        options.setVendorBranch(branchField.getText());
        options.setVendorTag(vendorTagField.getText());
        options.setReleaseTag(releaseTagField.getText());
        // The check box state is copied as is and is never validated.
        options.setUseModificationTime(modificationTimeCheckBox.isSelected());
    }

    private JComponent buildComponent()
    {
        PanelContext context = PanelContext.create();
        messageField.addTo(context);
        branchField.bind(context);
        vendorTagField.bind(context);
        releaseTagField.bind(context);
        modificationTimeCheckBox.bind(context);
        context.finish();

        final FormBuilder form = new FormBuilder();
        form.addColumn();
        form.addColumnGap();
        form.addGrowColumn();
        form.addRow();
        form.addRowGap(10);
        form.addRow();
        // This grow row is the second row of the message span, so extra height goes to the
        // message.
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
        // The message spans rows 2 and 3.
        form.addEditorSpan(messageField, 2, 0, 2, 1);
        form.addEditor(branchField, 5, 0);
        form.addEditor(vendorTagField, 7, 0);
        form.addEditor(releaseTagField, 9, 0);
        // The check box spans all three columns on row 11 and has no separate label cell.
        form.addComponent(modificationTimeCheckBox.getComponent(), 11, 0, 1, 3);
        return form.build();
    }

    @Override
    public void validate(WizardPanel wizard) throws ValidationException
    {
        // The wizard argument is unused; the outcome depends only on this step's fields.
        checkFields();
    }
}
