package calmelio;

/**
 * An action to allow settings project-local information.
 */
public final class ProjectSettingsAction extends ViewerAction {
    private final DialogHost frame;
    private final EditionInfo settings;

    public ProjectSettingsAction(DialogHost frame,
                                 EditionInfo settings) {
        this.frame = (DialogHost) Assert.notNull(frame);
        this.settings = (EditionInfo) Assert.notNull(
                settings);
    }

    /**
     * Enabled only for a selection that has a project.
     */
    @Override
    protected boolean isEnabled(ContentPanel view, ViewerSelection sel) {
        if (sel == null)
            return false;
        return sel.getProject() != null;
    }

    @Override
    protected void performAction(ContentPanel view, ViewerSelection sel) {
        final Project proj = sel.getProject();
        ProjectSettingsPanel panel =
                new ProjectSettingsPanel(frame, settings.isProfessional());
        panel.setProject(proj);
        Dialogs.show(panel, frame);
    }
}
