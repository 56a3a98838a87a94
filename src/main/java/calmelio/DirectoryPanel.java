package calmelio;

import java.io.File;

import javax.swing.JComponent;

/**
 * First wizard step: picks an existing directory and hands it to the page.
 */
final class DirectoryPanel extends PanelBase
{
    private final FileField field;
    private final JComponent component;

    public DirectoryPanel(DialogHost dialogHost)
    {
        super(Resources.directoryTitle());
        field = FileField.create(Resources.directoryLabel(), dialogHost);
        component = buildComponent();
    }

    @Override
    public JComponent getComponent()
    {
        return component;
    }

    public void validate(CvsCommandPage wizard) throws ValidationException
    {
        File file = field.getFile();
        // Rejects a null, missing or non-directory path, so apply never passes a bad file on.
        if (file == null || !file.exists() || !(file.isDirectory()))
            throw new ValidationException(field, Resources.directoryMissing());
    }

    public void apply(CvsCommandPage wizard)
    {
        wizard.setFile(currentFile());
        // Showing this step sets the file and moves straight to the next step.
        wizard.nextStep();
    }

    private File currentFile()
    {
        return field.getFile();
    }

    private JComponent buildComponent()
    {
        field.addTo(PanelContext.createDefault());

        final FormBuilder form = new FormBuilder();
        form.beginLayout();
        form.setFill();
        form.setAnchor();
        form.nextRow();
        form.addSpacing();
        form.nextRow();
        form.addEditorSpan(TextBlock.create(
            Resources.directoryDescription(), TextStyle.create()), 0, 0, 1, 3);
        form.addEditor(field, 2, 0);
        return form.build();
    }

    @Override
    public void onShowStep(WizardPanel wizard)
    {
        // Runs on show, so the step applies its current value without the user pressing next.
        apply((CvsCommandPage)wizard);
    }

    @Override
    public void prepare(WizardPanel wizard) throws ValidationException
    {
        validate((CvsCommandPage)wizard);
    }
}
