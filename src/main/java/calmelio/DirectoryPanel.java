/*
 * Wizard step of the export page that asks for a local target directory. validate rejects an
 * empty, nonexistent or non-directory choice. apply hands the accepted directory to
 * CvsCommandPage.setFile, which seeds the module name and the location summary. The WizardPanel
 * overrides cast to CvsCommandPage, so the step works only inside that page.
 */
package calmelio;

import java.io.File;

import javax.swing.JComponent;

final class DirectoryPanel extends WizardStep
{
    private final DirectoryField field;
    private final JComponent component;

    public DirectoryPanel(DialogHost dialogHost)
    {
        super(Resources.directoryTitle());
        field = new DirectoryField(Resources.directoryLabel(), dialogHost);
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
        // exists and isDirectory query the file system at validation time, so a directory removed
        // later is not caught here.
        if (file == null || !file.exists() || !(file.isDirectory()))
            throw new ValidationException(field, Resources.directoryMissing());
    }

    public void apply(CvsCommandPage wizard)
    {
        wizard.setFile(currentFile());
    }

    private File currentFile()
    {
        return field.getFile();
    }

    private JComponent buildComponent()
    {
        PanelContext context = PanelContext.create();
        context.add(field.getLabel());
        context.add(field.getButton());
        context.finish();

        final FormBuilder form = new FormBuilder();
        form.addColumn();
        form.addColumnGap();
        form.addGrowColumn();
        form.addRow();
        form.addRowGap(10);
        form.addRow();
        // The description spans row 0 across all three columns, and the field sits on row 2 below
        // the 10-unit gap.
        form.addEditorSpan(TextBlock.create(
            Resources.directoryDescription(), TextStyle.regular(), 400), 0, 0, 1, 3);
        form.addEditor(field, 2, 0);
        return form.build();
    }

    @Override
    public void apply(WizardPanel wizard)
    {
        // Runs when going on, after validate accepted the directory.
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
