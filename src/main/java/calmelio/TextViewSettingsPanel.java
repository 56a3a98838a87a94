/*
 * Swing form with a tab size spinner and two check boxes for TextViewSettings. loadFrom copies
 * settings into the controls, and saveTo copies them back after committing the spinner.
 * addControls binds the controls to a PanelContext, and buildPanel lays them out in a grid.
 * createAction connects the form to the settings dialog through TextViewSettingsPanelAdapter and
 * SettingsAction.
 */
package calmelio;

import javax.swing.JComponent;

public class TextViewSettingsPanel {
    /**
     * Spinner bounds 1 and 16 match the tab size clamp in TextViewSettings.
     */
    private final NumberSpinner tabSizeSpinner = NumberSpinner.create(SettingsStrings.getTabSizeLabel(), 1, 16);
    private final CheckBox showWhitespacesBox = new CheckBox(SettingsStrings.getShowWhitespacesLabel());
    private final CheckBox showLineNumbersBox = new CheckBox(SettingsStrings.getShowLineNumbersLabel());

    /**
     * The Runnable named panel is what SettingsAction runs after the dialog returns true.
     */
    public static SettingsAction createAction(Runnable panel, TextViewSettings settings, ErrorHandler errorHandler, DialogHost dialogHost) {
        return new SettingsAction(new TextViewSettingsPanelAdapter(settings), panel, errorHandler, dialogHost);
    }

    public void loadFrom(TextViewSettings settings) {
        this.tabSizeSpinner.setValue(settings.getTabSize());
        this.showWhitespacesBox.setSelected(settings.isShowWhitespaces());
        this.showLineNumbersBox.setSelected(settings.isShowLineNumbers());
    }

    public void saveTo(TextViewSettings settings) throws ValidationException {
        // A typed number out of range is refused before anything is stored.
        this.tabSizeSpinner.commit();
        // Values are stored only after the commit above succeeds, so a failed commit leaves the
        // settings unchanged.
        settings.setTabSize(this.tabSizeSpinner.getValue());
        settings.setShowWhitespaces(this.showWhitespacesBox.isSelected());
        settings.setShowLineNumbers(this.showLineNumbersBox.isSelected());
    }

    public JComponent buildPanel() {
        FormBuilder builder = new FormBuilder();
        // Four columns: a plain column, a gap, then two growing columns.
        builder.addColumn();
        builder.addColumnGap();
        builder.addGrowColumn();
        builder.addGrowColumn();
        // rows 0, 2 and 4 hold the controls, separated by gap rows
        builder.addRow();
        builder.addRowGap();
        builder.addRow();
        builder.addRowGap();
        builder.addRow();
        builder.addEditor(this.tabSizeSpinner, 0, 0);
        builder.addComponent(this.showWhitespacesBox.getComponent(), 2, 0, 1, 4, true, true, true, false);
        builder.addComponent(this.showLineNumbersBox.getComponent(), 4, 0, 1, 4, true, true, true, false);
        return builder.build();
    }

    public void addControls(PanelContext context) {
        this.tabSizeSpinner.bind(context);
        this.showWhitespacesBox.bind(context);
        this.showLineNumbersBox.bind(context);
    }
}
