package calmelio;

import java.io.File;

import javax.swing.JComponent;

/**
 * Read-only summary step showing the chosen file, profile and revision.
 */
final class LocationPanel extends PanelBase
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
        // file must not be null.
        fileField.setValue(file.getAbsolutePath());
    }

    public void setProfile(Profile profile)
    {
        // profile must not be null.
        profileField.setValue(profile.getName());
    }

    public void setRevision(String name)
    {
        revisionField.setValue(name);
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
        form.addSpacing();
        form.nextRow();
        form.addSpacing();
        form.nextRow();
        form.addEditorSpan(TextBlock.create(
            Resources.locationDescription(), TextStyle.create(), 400),
            0, 0, 1, 3);
        form.addEditor(fileField, 2, 0);
        form.addEditor(profileField, 4, 0);
        form.addEditor(revisionField, 6, 0);
        return form.build();
    }
}
