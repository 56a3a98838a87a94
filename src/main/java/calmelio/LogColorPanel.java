/*
 * Preferences page for the log view's colors, with three rows (branch, normal revision, dead
 * revision) of two color editors each and a reset button. loadSettings copies colors from a
 * LogSettings' ColorSettings into the editors. saveSettings writes the editor values back into the
 * same LogColor objects in place. Reset loads a freshly built LogSettings, so the defaults come
 * from a new ColorSettings' initial values.
 */
package calmelio;

import javax.swing.JComponent;
import javax.swing.JLabel;

public final class LogColorPanel implements Page
{
    private final ColorChooserRow  branchRow    = new ColorChooserRow("Branch");
    private final ColorChooserRow  normalRow    = new ColorChooserRow("Normal Revision");
    private final ColorChooserRow  deadRow      = new ColorChooserRow("Dead Revision");
    /**
     * Reset only refills the editors; nothing is stored until saveSettings runs.
     */
    private final ToolAction           resetAction = new ResetSettingsAction(this);

    public LogColorPanel()
    {
        resetAction.setName("Reset to Defaults");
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
        final FormBuilder form = new FormBuilder();
        form.addColumn();
        form.addColumnGap();
        form.addColumn();
        form.addColumnGap();
        form.addColumn();

        form.addRow();
        form.addRowGap();
        form.addRow();
        form.addRowGap();
        form.addRow();
        form.addRowGap();
        form.addRow();
        // The gap before the reset button equals the regular text size.
        form.addRowGap(TextStyle.regular().getSize());
        form.addRow();

        // The column headings call the foreground editors "Normal" and the background editors
        // "Selected".
        form.addComponent(new JLabel("Normal"), 0, 2);
        form.addComponent(new JLabel("Selected"), 0, 4);

        form.addComponent(branchRow.label, 2, 0);
        form.addComponent(branchRow.foreground.getField(), 2, 2);
        form.addComponent(branchRow.background.getField(), 2, 4);

        form.addComponent(normalRow.label, 4, 0);
        form.addComponent(normalRow.foreground.getField(), 4, 2);
        form.addComponent(normalRow.background.getField(), 4, 4);

        form.addComponent(deadRow.label, 6, 0);
        form.addComponent(deadRow.foreground.getField(), 6, 2);
        form.addComponent(deadRow.background.getField(), 6, 4);

        // The reset button spans all five columns on row 8.
        form.addComponent(ButtonFactory.createButton(resetAction), 8, 0, 1, 5, true, true, true, false);

        return form.build();
    }

    public void loadSettings(LogSettings settings)
    {
        final ColorSettings colorSettings = settings.getColorSettings();
        branchRow.setColors(colorSettings.getBranchColor());
        normalRow.setColors(colorSettings.getNormalColor());
        deadRow.setColors(colorSettings.getDeadColor());
    }

    /**
     * Mutates the LogColor objects held by the settings rather than replacing them;
     * getColorSettings creates the ColorSettings if it is absent.
     */
    public void saveSettings(LogSettings settings)
    {
        final ColorSettings colorSettings = settings.getColorSettings();
        branchRow.getColors(colorSettings.getBranchColor());
        normalRow.getColors(colorSettings.getNormalColor());
        deadRow.getColors(colorSettings.getDeadColor());
    }
}
