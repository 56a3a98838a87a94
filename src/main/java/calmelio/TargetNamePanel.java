/*
 * Export wizard step with one text field for the module name. validate requires a non-null name,
 * and apply hands it to CvsCommandPage.setModuleName. The page fills the field through setName
 * with a proposed module and through setDefaultName with the chosen directory's name. The
 * WizardPanel overrides cast to CvsCommandPage.
 */
package calmelio;

import javax.swing.JComponent;

/**
 * Step that passes the module name on to the page.
 */
final class TargetNamePanel extends WizardStep
{
    private final TextField     field;
    private final JComponent    component;

    public TargetNamePanel()
    {
        super(Resources.targetNameTitle());
        this.field = new TextField(Resources.targetNameLabel());
        this.component = buildComponent();
    }

    @Override
    public JComponent getComponent()
    {
        return component;
    }

    public void validate(CvsCommandPage wizard) throws ValidationException
    {
        // Only null is rejected; the text is not trimmed or checked further.
        if (currentName() == null)
            throw new ValidationException(field, Resources.targetNameMissing());
    }

    public void apply(CvsCommandPage wizard)
    {
        // setModuleName normalizes the path and refreshes the location summary.
        wizard.setModuleName(currentName());
    }

    public void setName(String name)
    {
        // Overwrites whatever the field holds, unlike setDefaultName.
        field.setText(name);
    }

    /** Fills the field only when empty, so a name the user typed is kept. */
    public void setDefaultName(String name)
    {
        if (currentName() == null)
            field.setText(name);
    }

    private JComponent buildComponent()
    {
        final FormBuilder form = new FormBuilder();
        form.addColumn();
        form.addColumnGap();
        form.addGrowColumn();
        form.addRow();
        form.addRowGap(10);
        form.addRow();
        // The description spans row 0 across all three columns, and the field sits on row 2.
        form.addEditorSpan(TextBlock.create(
            Resources.targetNameDescription(), TextStyle.regular(), 400), 0, 0, 1, 3);
        form.addEditor(field, 2, 0);
        return form.build();
    }

    private String currentName()
    {
        return field.getText();
    }

    @Override
    public void apply(WizardPanel wizard)
    {
        // Like DirectoryPanel, applies when going on.
        apply((CvsCommandPage)wizard);
    }

    @Override
    public void validate(WizardPanel wizard) throws ValidationException
    {
        // A ClassCastException results if this step is placed in any wizard other than
        // CvsCommandPage.
        validate((CvsCommandPage)wizard);
    }
}
