/*
 * Dialog panel showing a project's directory above the tabbed CVS settings editor. setProject
 * fills the path field and binds the project's CvsSettings with the registry factory; the onReady
 * hook fills the editor from the bound settings and loadModel writes the edited values back. Both
 * hooks cast to CvsSettings, so only CvsSettings may be bound.
 */
package calmelio;

import javax.swing.JComponent;

final class ProjectSettingsPanel extends BoundPanel {

    private final CvsSettingsPanel settingsPanel;
    private final LabeledField pathField;


    public ProjectSettingsPanel(DialogHost frame, boolean isProfessional) {
        super(new DefaultErrorHandler(frame));

        settingsPanel = new CvsSettingsPanel(isProfessional);
        setTitle(SettingsTexts.projectSettingsTitle());
        pathField = LabeledField.create(
                SettingsTexts.directoryLabel());

        showFirstStep();
    }


    /**
     * The path field takes row 0 and the tabbed pane fills the growing row 2 across all three
     * columns.
     */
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
        // Focus moves into the tabbed editor once the panel is attached.
        settingsPanel.focusTabs();
    }


    public void setProject(Project project) {
        Assert.notNull(project);

        pathField.setText(project.getPath());
        bind(project.getCvsSettings(), SettingsRegistry.cvsSettingsFactory());
    }


    @Override
    protected void onReady(Persistable settings) {
        showSettings((CvsSettings) settings);
    }


    @Override
    protected void loadModel(Persistable target)
            throws ValidationException {
        collectSettings((CvsSettings) target);
    }
}
