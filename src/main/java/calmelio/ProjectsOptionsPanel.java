/*
 * Preferences panel for the startup behaviour. It has three exclusive options (do nothing, show
 * dialog, open last project) and a count spinner. loadPreferences maps the stored flags to one
 * option and sets the count, and savePreferences writes them back. handle enables the spinner only
 * when an option other than do-nothing is selected and that option is enabled. savePreferences
 * writes the option flags first and then validates the count, throwing ValidationException for any
 * count outside 1 to 16.
 */
package calmelio;

import javax.swing.ButtonGroup;
import javax.swing.JComponent;

final class ProjectsOptionsPanel implements EventHandler {
    
    public ProjectsOptionsPanel(ProFactory proFactory) {
        
        ButtonGroup group = new ButtonGroup();
        
        this.doNothingOption = proFactory.createRadioButton(Labels.doNothing(), group);
        this.showDialogOption = proFactory.createRadioButton(Labels.showDialog(), group);
        
        this.openLastOption = proFactory.createRadioButton(Labels.openLast(), group);
        
        // The spinner's lower bound is 0 and its upper bound is Ranges.UNBOUNDED. The narrower
        // range of 1 to 16 is enforced only when saving, in getRecentCount.
        this.recentCountSpinner = NumberSpinner.create(proFactory.label(Labels.recentCount()), 0, Ranges.UNBOUNDED);
        
        this.doNothingOption.select();
        // Calling the handler once, before any handler is attached, sets the spinner's initial
        // state for the default option, which is disabled.
        this.handle(this.doNothingOption);
        this.doNothingOption.addHandler(this);
        this.showDialogOption.addHandler(this);
        this.openLastOption.addHandler(this);
    }
    
    @Override
    public void handle(ChangeSource changeEvent) {
        boolean enableRecentCount;
        if (this.showDialogOption.isSelected() || this.openLastOption.isSelected()) {
            // Like the options, the count can only be changed where the options can (not "(Pro)").
            enableRecentCount = this.openLastOption.getComponent().isEnabled();
        } else {
            enableRecentCount = false;
        }
        this.recentCountSpinner.setEnabled(enableRecentCount);
    }
    
    public void loadPreferences(ProjectsPreferences projectsPreferences) {
        // Open-last takes priority, so preferences with both flags set load as open last.
        if (projectsPreferences.isOpenLastProject()) {
            this.openLastOption.select();
        } else if (projectsPreferences.isShowDialog()) {
            this.showDialogOption.select();
        } else {
            this.doNothingOption.select();
        }
        // The stored count is set without a range check. An out-of-range value is only reported
        // when saving.
        this.recentCountSpinner.setValue(projectsPreferences.getRecentCount());
    }
    
    public void savePreferences(ProjectsPreferences projectsPreferences) throws ValidationException {
        // For each option, at most one of the two flags is set (neither for do nothing), checked
        // in the same order as loadPreferences.
        if (this.openLastOption.isSelected()) {
            projectsPreferences.setShowDialog(false);
            projectsPreferences.setOpenLast(true);
        } else if (this.showDialogOption.isSelected()) {
            projectsPreferences.setShowDialog(true);
            projectsPreferences.setOpenLast(false);
        } else {
            projectsPreferences.setShowDialog(false);
            projectsPreferences.setOpenLast(false);
        }
        projectsPreferences.setRecentCount(this.getRecentCount());
    }
    
    public void addComponents(PanelContext c) {
        this.doNothingOption.bind(c);
        this.showDialogOption.bind(c);
        this.openLastOption.bind(c);
        this.recentCountSpinner.bind(c);
    }
    
    public JComponent createPanel() {
        final FormBuilder formBuilder = new FormBuilder();
        // Five columns: an indent four times the current layout gap, a column, a gap, a column and
        // a growing column. Below, four content rows are separated by three gap rows.
        formBuilder.addColumnGap(LayoutSettings.current().gap() * 4);
        formBuilder.addColumn();
        formBuilder.addColumnGap();
        formBuilder.addColumn();
        formBuilder.addGrowColumn();
        
        formBuilder.addRow();
        formBuilder.addRowGap();
        
        formBuilder.addRow();
        formBuilder.addRowGap();
        
        formBuilder.addRow();
        formBuilder.addRowGap();
        
        formBuilder.addRow();
        // The options fill rows 0, 2 and 4 across all five columns. The spinner goes to row 6,
        // column 1, past the indent column.
        formBuilder.addComponent(this.doNothingOption.getComponent(), 0, 0, 1, 5, true, true, true, false);
        formBuilder.addComponent(this.showDialogOption.getComponent(), 2, 0, 1, 5, true, true, true, false);
        formBuilder.addComponent(this.openLastOption.getComponent(), 4, 0, 1, 5, true, true, true, false);
        
        formBuilder.addEditor(this.recentCountSpinner, 6, 1);
        
        return formBuilder.build();
    }
    
    /**
     * commit moves pending edits into the spinner value. A failed commit and any value outside 1
     * to 16 both end in the same ValidationException pointing at the spinner. For example, 0 and
     * 17 are rejected and 16 is accepted.
     */
    private int getRecentCount() throws ValidationException {
        try {
            this.recentCountSpinner.commit();
            int recentCount = this.recentCountSpinner.getValue();
            if (recentCount > 0 && recentCount <= 16) {
                return recentCount;
            }
        } catch (ValidationException vex) {
            // invalid input is reported by the exception below
        }
        throw new ValidationException(this.recentCountSpinner.getComponent(), Labels.invalidRecentCount());
    }
    
    private final RadioButton doNothingOption;
    private final RadioButton showDialogOption;
    private final RadioButton openLastOption;
    private final NumberSpinner recentCountSpinner;
}
