package calmelio;

import javax.swing.JComponent;

/**
 * Dialog panel that edits the CVS settings of one project and shows its directory read-only.
 * The editors work on a copy of the settings, which OK commits into the project's settings.
 */
final class ProjectSettingsPanel extends ConfirmDialog {

    private final CvsSettingsPanel settingsPanel;
    private final LabeledField pathField;
    private Model binding;


    public ProjectSettingsPanel(DialogHost frame, boolean isProfessional) {
        super(new DefaultErrorHandler(frame));

        settingsPanel = new CvsSettingsPanel(isProfessional);
        setTitle(SettingsTexts.projectSettingsTitle());
        pathField = LabeledField.create(
                SettingsTexts.directoryLabel());

        showFirstStep();
    }


    @Override
    protected JComponent createPanel() {
        FormBuilder form = new FormBuilder();

        form.addColumn();
        form.addColumnGap();
        form.addGrowColumn();
        form.addRow();
        form.addRowGap();
        form.addGrowRow();
        form.addEditor(pathField, 0, 0);
        // The tabbed editor takes row 2 across all three columns, below the directory field in row
        // 0.
        form.addComponent(settingsPanel.buildTabbedPane(), 2, 0, 1, 3);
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
    protected void onAttach() {
        super.onAttach();
        settingsPanel.focusTabs();
    }


    public void setProject(Project project) {
        Assert.notNull(project);

        pathField.setText(project.getPath());
        // Binds the project's live settings. onReady fills the editors and loadModel writes the
        // edits back.
        binding = new Model(project.getCvsSettings(), SettingsRegistry.cvsSettingsFactory());
        onReady(binding.getValue());
    }


    protected void onReady(Persistable settings) {
        // The cast relies on the factory bound in setProject creating CvsSettings.
        showSettings((CvsSettings) settings);
    }


    protected void loadModel(Persistable target)
            throws ValidationException {
        collectSettings((CvsSettings) target);
    }


    /**
     * Writes the edits into the copy and, when they are valid, commits it into the project.
     */
    @Override
    protected void apply() throws ValidationException {
        loadModel(binding.getValue());
        binding.commit();
    }
}
