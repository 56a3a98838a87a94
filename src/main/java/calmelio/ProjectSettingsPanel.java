package calmelio;

import javax.swing.JComponent;

/**
 * Dialog panel that edits the CVS settings of one project and shows its directory read-only.
 */
final class ProjectSettingsPanel extends BoundPanel {

    private final CvsSettingsPanel settingsPanel;
    private final LabeledField pathField;


    public ProjectSettingsPanel(DialogHost frame, boolean isProfessional) {
        super(new DefaultErrorHandler(frame));

        settingsPanel = new CvsSettingsPanel(isProfessional);
        translateForward(SettingsTexts.projectSettingsTitle());
        pathField = LabeledField.createReadOnly(
                SettingsTexts.directoryLabel());

        initialize();
    }


    @Override
    protected JComponent buildContent() {
        FormBuilder form = new FormBuilder();

        form.addLabelColumn();
        form.addGapColumn();
        form.addFillColumn();
        form.addRow();
        form.addGap();
        form.addFillRow();
        form.addEditor(pathField, 0, 0);
        // The tabbed editor takes row 2 across all three columns, below the directory field in row
        // 0.
        form.addEditorSpan(settingsPanel.buildTabbedPane(), 2, 0, 1, 3);
        return form.build();
    }


    protected void collectSettings(CvsSettings target)
            throws ValidationException {
        settingsPanel.collectSettings(target);
    }


    protected void showSettings(CvsSettings source) {
        settingsPanel.setSettings(source);
    }


    @Override
    protected void requestInitialFocus() {
        super.requestInitialFocus();
        settingsPanel.focusTabs();
    }


    public void setProject(Project project) {
        Assert.notNull(project);

        pathField.setText(project.getDirectory());
        // Binds the project's live settings. onReady fills the editors and loadModel writes the
        // edits back.
        bind(project.getCvsSettings(), SettingsRegistry.cvsSettingsFactory());
    }


    @Override
    protected void onReady(Persistable settings) {
        // The cast relies on the factory bound in setProject creating CvsSettings.
        showSettings((CvsSettings) settings);
    }


    @Override
    protected void loadModel(Persistable target)
            throws ValidationException {
        collectSettings((CvsSettings) target);
    }
}
