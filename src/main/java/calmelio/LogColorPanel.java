package calmelio;

import javax.swing.JComponent;
import javax.swing.JLabel;

/**
 * Preference page for the branch, normal and dead revision colors.
 */
public final class LogColorPanel implements Page
{
    private final ColorChooserRow  branchRow    = new ColorChooserRow("Branch");
    private final ColorChooserRow  normalRow    = new ColorChooserRow("Normal Revision");
    private final ColorChooserRow  deadRow      = new ColorChooserRow("Dead Revision");
    private final ToolAction           resetAction = new ResetSettingsAction(this);

    public LogColorPanel()
    {
        resetAction.setIcon(Icons.reset());
    }

    @Override
    public String getTitle()
    {
        return "Log";
    }

    @Override
    public JComponent getComponent()
    {
        // Builds a new form on every call, reusing the same row editors.
        final FormBuilder form = new FormBuilder();
        form.beginLayout();
        form.setFill();

        form.beginLayout();
        form.setFill();

        form.beginLayout();
        form.nextRow();
        form.addSpacing();
        form.nextRow();
        form.addSpacing();
        form.nextRow();
        form.addSpacing();
        form.nextRow();
        // Padding follows the default font size, so spacing scales with the font.
        form.setPadding(Fonts.defaults().size());
        form.nextRow();

        // Columns 2 and 4 hold the foreground and background editors under these headers.
        form.addEditor(new JLabel("Normal"), 0, 2);
        form.addEditor(new JLabel("Selected"), 0, 4);

        form.addEditor(branchRow.label, 2, 0);
        form.addEditor(branchRow.foreground.getComponent(), 2, 2);
        form.addEditor(branchRow.background.getComponent(), 2, 4);

        form.addEditor(normalRow.label, 4, 0);
        form.addEditor(normalRow.foreground.getComponent(), 4, 2);
        form.addEditor(normalRow.background.getComponent(), 4, 4);

        form.addEditor(deadRow.label, 6, 0);
        form.addEditor(deadRow.foreground.getComponent(), 6, 2);
        form.addEditor(deadRow.background.getComponent(), 6, 4);

        // The reset button spans all five columns of row 8.
        form.addEditor(ButtonFactory.create(resetAction), 8, 0, 1, 5, true, true, true, false);

        return form.build();
    }

    public void loadSettings(LogSettings settings)
    {
        final ColorSettings colorSettings = settings.getColorSettings();
        branchRow.setColors(colorSettings.getBranchColor());
        normalRow.setColors(colorSettings.getNormalColor());
        deadRow.setColors(colorSettings.getDeadColor());
    }

    public void saveSettings(LogSettings settings)
    {
        final ColorSettings colorSettings = settings.getColorSettings();
        // Writes the editor colors into the LogColor objects held by the settings.
        branchRow.getColors(colorSettings.getBranchColor());
        normalRow.getColors(colorSettings.getNormalColor());
        deadRow.getColors(colorSettings.getDeadColor());
    }
}
