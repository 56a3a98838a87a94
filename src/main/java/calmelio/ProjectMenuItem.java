package calmelio;

/**
 * Menu entry for one project: it switches to a project that is already open, or opens one that is
 * not.
 */
final class ProjectMenuItem extends ToolAction {
    private final Project project;
    private final MainFrame windowState;

    ProjectMenuItem(Project project1, boolean selected, MainFrame windowState1) {
        Assert.notNull(project1);
        Assert.notNull(windowState1);

        project = project1;
        windowState = windowState1;

        // Open projects get the "-> " prefix and "Switch to" wording, closed ones "Open".
        if (windowState1.getApplication().getOpenProjects().contains(project1)) {
            String label = "-> " + project1.getName();
            setName(label);
            String desc = "Switch to project '" + project1.getName() + "' (directory " + project1.getDirectory() + ").";
            setDescription(desc);
        } else {
            setName(project1.getName());
            String desc = "Open project '" + project1.getName() + "' (directory " + project1.getDirectory() + ").";
            setDescription(desc);
        }

        setCheckable(true);
        setChecked(selected);
        // The current project is shown checked but disabled, so it cannot be reopened from here.
        setEnabled(!selected);
    }

    @Override
    public void performAction() {
        // The open behavior is read from preferences at click time, not at menu build time.
        OpenProjectAction.openProject(project, windowState.getActionContext(), windowState.getApplication().getStartupOptions().getUiSettings().getOpenProjectInNewWindowUnlessAsked());
    }
}
