/*
 * Menu entry that opens or switches to one project. The entry for the current project is checked
 * and disabled, so it cannot be chosen again.
 */
package calmelio;

final class ProjectMenuItem extends ToolAction {
    private final Project project;
    private final MainFrame window;

    ProjectMenuItem(Project project, boolean selected, MainFrame window) {
        Assert.notNull(project);
        Assert.notNull(window);

        this.project = project;
        this.window = window;

        // Projects that are already open get a leading arrow and a switch description instead of
        // an open one.
        if (window.getApplication().getOpenProjects().contains(project)) {
            setName("-> " + project.getName());
            setDescription("Switch to project '" + project.getName() + "' (directory " + project.getDirectory() + ").");
        } else {
            setName(project.getName());
            setDescription("Open project '" + project.getName() + "' (directory " + project.getDirectory() + ").");
        }

        setCheckable(true);
        setChecked(selected);
        setEnabled(!selected);
    }

    @Override
    public void performAction() {
        // The new-window choice is read from the UI settings at the moment of the click.
        OpenProjectAction.openProject(project, window.getActionContext(), window.getApplication().getStartupOptions().getUiSettings().getOpenProjectInNewWindowUnlessAsked());
    }
}
