/*
 * Opens a ProjectSettingsPanel dialog for the project in the current action context. It is enabled
 * only when an action event is present and its context holds a project, which perform relies on.
 */
package calmelio;

/**
 * An action to allow settings project-local information.
 */
public final class ProjectSettingsAction extends ContextAction {
    private final DialogHost frame;
    private final EditionInfo settings;

    public ProjectSettingsAction(DialogHost frame,
                                 EditionInfo settings) {
        this.frame = Assert.notNull(frame);
        this.settings = (EditionInfo) Assert.notNull(
                settings);
    }

    @Override
    protected boolean isEnabledFor(ActionState view, ActionEvent sel) {
        if (sel == null)
            return false;
        return sel.getContext().getProject() != null;
    }

    @Override
    protected void perform(ActionState view, ActionEvent sel) {
        final Project proj = sel.getContext().getProject();
        ProjectSettingsPanel panel =
                new ProjectSettingsPanel(frame, settings.isProfessional());
        panel.setProject(proj);
        Dialogs.showDialog(panel, frame);
    }
}
