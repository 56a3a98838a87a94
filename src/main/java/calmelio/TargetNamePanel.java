package calmelio;

import javax.swing.JComponent;

/**
 * Step that passes the target name on to the page as the revision.
 */
final class TargetNamePanel extends PanelBase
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
        // Only null is rejected; an empty name passes.
        if (currentName() == null)
            throw new ValidationException(field, Resources.targetNameMissing());
    }

    public void apply(CvsCommandPage wizard)
    {
        // The name is passed as the revision, not as a file name.
        wizard.setRevision(currentName());
        wizard.nextStep();
    }

    public void setName(String name)
    {
        field.setValue(name);
    }

    private JComponent buildComponent()
    {
        final FormBuilder form = new FormBuilder();
        form.beginLayout();
        form.setFill();
        form.setAnchor();
        form.nextRow();
        form.setGap(10);
        form.nextRow();
        form.addEditorSpan(TextBlock.create(
            Resources.targetNameDescription(), TextStyle.create()), 0, 0, 1, 3);
        form.addEditor(field, 2, 0);
        return form.build();
    }

    private String currentName()
    {
        return field.getValue();
    }

    @Override
    public void onShowStep(WizardPanel wizard)
    {
        // Like DirectoryPanel, applies and advances as soon as it is shown.
        apply((CvsCommandPage)wizard);
    }

    @Override
    public void prepare(WizardPanel wizard) throws ValidationException
    {
        validate((CvsCommandPage)wizard);
    }
}
