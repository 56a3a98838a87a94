/*
 * Summary step of the export page, showing the folder the export will create, the chosen
 * repository profile and the revision in labeled fields. CvsCommandPage pushes the values in
 * through the setters as earlier steps apply, so the fields show what the task will use.
 */
package calmelio;

import java.io.File;

import javax.swing.JComponent;

final class LocationPanel extends WizardStep
{
    private final LabeledField fileField;
    private final LabeledField profileField;
    private final LabeledField revisionField;
    private final JComponent component;

    public LocationPanel()
    {
        super(Resources.locationTitle());
        fileField = LabeledField.create(Resources.fileLabel());
        profileField = LabeledField.create(Resources.profileLabel());
        revisionField = LabeledField.create(Resources.revisionFieldLabel());
        component = buildComponent();
    }

    @Override
    public JComponent getComponent()
    {
        return component;
    }

    public void setFile(File file)
    {
        // Shows the absolute path; a null file throws NullPointerException.
        fileField.setText(file.getAbsolutePath());
    }

    public void setProfile(Profile profile)
    {
        // A null profile throws NullPointerException here.
        profileField.setText(profile.getName());
    }

    public void setRevision(String name)
    {
        revisionField.setText(name);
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
        form.addRowGap();
        form.addRow();
        form.addRowGap();
        form.addRow();
        // Rows 0, 2, 4 and 6 hold the description, file, profile and revision, with gap rows
        // between them; the first gap is 10 units.
        form.addEditorSpan(TextBlock.create(
            Resources.locationDescription(), TextStyle.regular(), 400),
            0, 0, 1, 3);
        form.addEditor(fileField, 2, 0);
        form.addEditor(profileField, 4, 0);
        form.addEditor(revisionField, 6, 0);
        return form.build();
    }
}
